// Stand-in for Fabric (a crash-reporting service): a kit Fabric is started with.
package io.fabric.sdk.android;

public abstract class Kit {
}
