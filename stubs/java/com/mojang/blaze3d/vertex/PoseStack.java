// Stand-in for Minecraft 1.20.1's PoseStack: a stack of 2D translate-and-scale poses.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
  private final Deque<float[]> stack = new ArrayDeque<>();
  private float[] pose = {0, 0, 1, 1}; // translate x, y; scale x, y

  /** pushPose */
  public void m_85836_() { stack.push(pose.clone()); }

  /** popPose */
  public void m_85849_() { pose = stack.pop(); }

  /** translate */
  public void m_252880_(float x, float y, float z) {
    pose[0] += pose[2] * x;
    pose[1] += pose[3] * y;
  }

  /** scale */
  public void m_85841_(float x, float y, float z) {
    pose[2] *= x;
    pose[3] *= y;
  }

  /** Where the point (x, y) of the current pose lands on the screen. */
  public float[] map(float x, float y) { return new float[] {pose[0] + pose[2] * x, pose[1] + pose[3] * y}; }

  public float scaleX() { return pose[2]; }

  public float scaleY() { return pose[3]; }
}
