// Stand-in for Forge 47's IExtensionPoint.
package net.minecraftforge.fml;

public interface IExtensionPoint<T extends Record> {}
