/*
 * Holds a resource scan that looks up the com.selbetra package and every package known to the
 * caller's class loader.
 */
package com.selbetra.jrad.base.tool;

/**
 * 资源扫描类，扫描中用到的资源
 */
public class ResourceScan {

    /**
     * 从开发包中扫描所有资源
     */
    public void scanAllResources() {
        Package currentPackage = Package.getPackage("com.selbetra");
        Package[] packages = Package.getPackages();
    }
}
