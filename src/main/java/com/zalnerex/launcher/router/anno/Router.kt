/*
 * Marks a class with a path string, readable at runtime through reflection.
 */
package com.zalnerex.launcher.router.anno

@Target(AnnotationTarget.CLASS)
annotation class Router(
        val path: String
)
