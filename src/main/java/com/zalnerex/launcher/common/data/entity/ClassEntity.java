/*
 * Holds one class both as a greenDAO table row and as a Parcelable that can pass between Android
 * components. The parcel code writes and reads the fields in one fixed order, with a presence byte
 * before the nullable row id. Equality ignores the row id, name, grade and type, so two rows for
 * the same school and class compare equal.
 */
package com.zalnerex.launcher.common.data.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import android.os.Parcel;
import android.os.Parcelable;

@Entity
public class ClassEntity implements Parcelable {
    /**
     * The database row key, separate from classId; it stays null until greenDAO assigns one on
     * insert.
     */
    @Id(autoincrement = true)
    private Long id;
    private long classId;
    private long schoolId;
    private int gradeId;
    private String className;
    private int classType;

    /**
     * Leaves id null and every other field at zero or null.
     */
    public ClassEntity() {
    }

    public ClassEntity(Long id, long classId, long schoolId, int gradeId, String className, int classType) {
        this.id = id;
        this.classId = classId;
        this.schoolId = schoolId;
        this.gradeId = gradeId;
        this.className = className;
        this.classType = classType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    /**
     * Must read in exactly the order writeToParcel writes: flag byte, id only when the flag is
     * non-zero, then classId, schoolId, gradeId, className, classType. Reordering either side
     * shifts every later field.
     */
    protected ClassEntity(Parcel in) {
        id = in.readByte() == 0 ? null : in.readLong();
        classId = in.readLong();
        schoolId = in.readLong();
        gradeId = in.readInt();
        className = in.readString();
        classType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A primitive long cannot carry null, so a 0/1 marker byte comes first: a null id writes
        // just 0, and id 5 writes 1 then 5.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeLong(classId);
        dest.writeLong(schoolId);
        dest.writeInt(gradeId);
        dest.writeString(className);
        dest.writeInt(classType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name when it rebuilds instances from a parcel.
     */
    public static final Creator<ClassEntity> CREATOR = new Creator<ClassEntity>() {
        @Override
        public ClassEntity createFromParcel(Parcel in) {
            return new ClassEntity(in);
        }

        @Override
        public ClassEntity[] newArray(int size) {
            return new ClassEntity[size];
        }
    };

    /**
     * Two entries are the same class when school and class id match (lists are rebuilt on reload).
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ClassEntity)) return false;
        ClassEntity that = (ClassEntity) o;
        return classId == that.classId && schoolId == that.schoolId;
    }

    @Override
    public int hashCode() {
        // Folds each long into an int the way Long.hashCode does and combines the two with 31,
        // using only the fields equals compares so equal entries hash alike.
        return (int) (classId ^ (classId >>> 32)) * 31 + (int) (schoolId ^ (schoolId >>> 32));
    }
}
