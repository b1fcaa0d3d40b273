// Stand-in for the host IDE's form spacer.
package com.intellij.uiDesigner.core;

import javax.swing.*;

public class Spacer extends JComponent {
}
