// Stand-in for Minecraft 1.20.1's GuiMessageTag.
package net.minecraft.client;

public class GuiMessageTag {}
