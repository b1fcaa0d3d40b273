// Stand-in for the host IDE's component with a browse button, and its file-choosing listener.
package com.intellij.openapi.ui;

import com.intellij.openapi.fileChooser.*;
import com.intellij.openapi.project.*;
import com.intellij.openapi.vfs.*;

import java.awt.*;
import java.awt.event.*;
import java.io.*;

import javax.swing.*;
import javax.swing.filechooser.FileFilter;

public class ComponentWithBrowseButton<Comp extends JComponent> extends JPanel {
  private final Comp myComponent;
  private final JButton myButton = new JButton("...");

  public ComponentWithBrowseButton(Comp component) {
    super(new BorderLayout(2, 0));
    add(myComponent = component);
    add(myButton, BorderLayout.EAST);
  }

  public Comp getChildComponent() {
    return myComponent;
  }

  public void addActionListener(ActionListener listener) {
    myButton.addActionListener(listener);
  }

  public static class BrowseFolderActionListener<T extends JComponent> implements ActionListener {
    private final String myTitle;
    private final JComponent myField;
    private final FileChooserDescriptor myDescriptor;
    private final Runnable myAction;

    /**
     * The description and project are ignored.
     */
    public <C extends JComponent> BrowseFolderActionListener(String title, String description, ComponentWithBrowseButton<C> field,
        Project project, FileChooserDescriptor descriptor, TextComponentAccessor<? super C> accessor) {
      myTitle = title;
      myField = field;
      myDescriptor = descriptor;
      C c = field.getChildComponent();
      myAction = () -> {
        String text = accessor.getText(c);
        File file = chooseFile(text.isEmpty() ? null : new File(text));
        if (file != null) accessor.setText(c, file.getPath());
      };
    }

    public void actionPerformed(ActionEvent e) {
      myAction.run();
    }

    /**
     * A Swing JFileChooser is shown in place of the IDE's chooser, and only the descriptor's
     * hidden-name rule filters files; cancelling gives null.
     */
    protected File chooseFile(File current) {
      JFileChooser chooser = new JFileChooser(current);
      chooser.setDialogTitle(myTitle);
      chooser.setFileHidingEnabled(false);
      chooser.setAcceptAllFileFilterUsed(false);
      chooser.setFileFilter(new FileFilter() {
        public boolean accept(File f) {
          return myDescriptor.isFileVisible(new VirtualFile(f), false);
        }

        public String getDescription() {
          return myTitle;
        }
      });
      return chooser.showOpenDialog(myField) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
    }
  }
}
