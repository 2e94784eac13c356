// Stand-in for the Knox Customization SDK's status-bar icon item; only the members KnoxCustomManager calls.
package com.samsung.android.knox.custom;

public class StatusbarIconItem {
    private final int icon;
    private final AttributeColour[] attributeColours;

    public StatusbarIconItem(int icon, AttributeColour[] attributeColours) {
        this.icon = icon;
        this.attributeColours = attributeColours;
    }

    public int getIcon() { return icon; }

    public AttributeColour[] getAttributeColourArray() { return attributeColours; }

    public AttributeColour getAttributeColour(int index) { return attributeColours[index]; }

    public void setAttributeColour(int index, int attribute, int colour) {
        attributeColours[index] = new AttributeColour(attribute, colour);
    }

    public static class AttributeColour {
        private final int attribute;
        private final int colour;

        public AttributeColour(int attribute, int colour) {
            this.attribute = attribute;
            this.colour = colour;
        }

        public int getAttribute() { return attribute; }

        public int getColour() { return colour; }
    }
}
