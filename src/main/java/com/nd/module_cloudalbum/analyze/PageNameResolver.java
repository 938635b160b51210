/*
 * Names a page by its class's simple name, which leaves out the package and any enclosing class.
 */
package com.nd.module_cloudalbum.analyze;

/**
 * 统计中页面的名称。
 */
public final class PageNameResolver {

    private PageNameResolver() {
    }

    public static String getPageName(Class<?> pageClass) {
        return pageClass.getSimpleName();
    }
}
