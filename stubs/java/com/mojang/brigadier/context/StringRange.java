// Stand-in for Brigadier's StringRange (Brigadier is not on Maven Central).
package com.mojang.brigadier.context;

public class StringRange {
  private final int start, end;

  public StringRange(int start, int end) {
    this.start = start;
    this.end = end;
  }

  public static StringRange at(int pos) { return new StringRange(pos, pos); }

  public int getStart() { return start; }

  public int getEnd() { return end; }
}
