// Stand-in for the host IDE's check box.
package com.intellij.ui.components;

import javax.swing.*;

public class JBCheckBox extends JCheckBox {
}
