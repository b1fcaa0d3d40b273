// Stand-in for the host IDE's dialog base class; a window only in show().
package com.intellij.openapi.ui;

import com.intellij.openapi.project.*;

import java.awt.*;
import java.awt.event.*;

import javax.swing.*;

public abstract class DialogWrapper {
  public static final int OK_EXIT_CODE = 0;
  public static final int CANCEL_EXIT_CODE = 1;
  private boolean myModal = true;
  private String myTitle;
  private final JLabel myErrorLabel = new JLabel();
  private int myExitCode = CANCEL_EXIT_CODE;
  private JPanel myContentPanel;
  private JDialog myWindow;
  private final Action myOKAction = new AbstractAction("OK") {
    public void actionPerformed(ActionEvent e) {
      // Validation runs only when OK is pressed, and its message goes to a label; the IDE's dialog
      // can also validate while the user edits.
      ValidationInfo info = doValidate();
      myErrorLabel.setText(info == null ? null : info.message);
      if (info == null) {
        doOKAction();
      }
    }
  };
  private final Action myCancelAction = new AbstractAction("Cancel") {
    public void actionPerformed(ActionEvent e) {
      doCancelAction();
    }
  };

  /**
   * The project and canBeParent arguments are ignored.
   */
  protected DialogWrapper(Project project, boolean canBeParent) {
  }

  public void setModal(boolean modal) {
    myModal = modal;
  }

  public void setTitle(String title) {
    myTitle = title;
  }

  protected void init() {
    myContentPanel = new JPanel(new BorderLayout());
    JComponent center = createCenterPanel();
    if (center != null) {
      myContentPanel.add(center);
    }
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    myErrorLabel.setForeground(Color.RED);
    buttons.add(myErrorLabel);
    for (Action action : createActions()) {
      buttons.add(new JButton(action));
    }
    myContentPanel.add(buttons, BorderLayout.SOUTH);
  }

  protected String getDimensionServiceKey() {
    return null;
  }

  public JComponent getPreferredFocusedComponent() {
    return null;
  }

  protected abstract JComponent createCenterPanel();

  protected Action[] createActions() {
    return new Action[]{getOKAction(), getCancelAction()};
  }

  public Action getOKAction() {
    return myOKAction;
  }

  public Action getCancelAction() {
    return myCancelAction;
  }

  protected ValidationInfo doValidate() {
    return null;
  }

  public String getErrorText() {
    return myErrorLabel.getText();
  }

  protected void doOKAction() {
    close(OK_EXIT_CODE);
  }

  public void doCancelAction() {
    close(CANCEL_EXIT_CODE);
  }

  public void close(int exitCode) {
    myExitCode = exitCode;
    if (myWindow != null) {
      myWindow.dispose();
    }
  }

  public boolean isOK() {
    return myExitCode == OK_EXIT_CODE;
  }

  public void setOKActionEnabled(boolean enabled) {
    myOKAction.setEnabled(enabled);
  }

  public JPanel getContentPane() {
    return myContentPanel;
  }

  public void show() {
    myExitCode = CANCEL_EXIT_CODE;
    myWindow = new JDialog((Frame)null, myTitle, myModal);
    myWindow.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    myWindow.setContentPane(myContentPanel);
    myWindow.pack();
    myWindow.setLocationRelativeTo(null);
    myWindow.setVisible(true);
  }
}
