/*
 * Empty marker interface; implementing it adds no members or behavior.
 */
package com.zalnerex.launcher.router.interceptor

interface IInterceptor
