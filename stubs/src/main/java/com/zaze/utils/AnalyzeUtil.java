// Stand-in for the maker's util library class com.zaze.utils.AnalyzeUtil; the project only extends it.
package com.zaze.utils;

public class AnalyzeUtil {
}
