// Stand-in for the host IDE's UI helpers; icons are blank placeholders.
package com.intellij.util.ui;

import java.awt.*;
import java.awt.image.*;

import javax.swing.*;

/**
 * FontSize has only MINI here, while the IDE's enum also has NORMAL and SMALL.
 */
public class UIUtil {
  public enum FontSize {MINI}

  public static Font getLabelFont(FontSize size) {
    Font font = UIManager.getFont("Label.font");
    return font.deriveFont(font.getSize2D() * 0.8f);
  }

  public static void setEnabled(Component component, boolean enabled, boolean recursively) {
    component.setEnabled(enabled);
    if (recursively && component instanceof Container) {
      for (Component child : ((Container)component).getComponents()) {
        setEnabled(child, enabled, true);
      }
    }
  }

  public static Icon getBalloonErrorIcon() {
    return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
  }
}
