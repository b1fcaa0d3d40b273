// Stand-in for the host IDE's three-state check box; DONT_CARE is unchecked, gray.
package com.intellij.util.ui;

import java.awt.*;
import java.awt.event.*;

import javax.swing.*;

public class ThreeStateCheckBox extends JCheckBox {
  public enum State {SELECTED, NOT_SELECTED, DONT_CARE}

  private State myState = State.NOT_SELECTED;
  private boolean myThirdStateEnabled = true;
  private boolean myClick;

  public ThreeStateCheckBox() {
    setModel(new ToggleButtonModel() {
      @Override
      public boolean isSelected() {
        return myState == State.SELECTED;
      }

      @Override
      public void setSelected(boolean b) {
        setState(!myClick ? (b ? State.SELECTED : State.NOT_SELECTED)
            : myState == State.NOT_SELECTED ? State.SELECTED
            : myState == State.SELECTED && myThirdStateEnabled ? State.DONT_CARE : State.NOT_SELECTED);
      }

      @Override
      public void setPressed(boolean b) {
        myClick = true;
        try {
          super.setPressed(b);
        }
        finally {
          myClick = false;
        }
      }
    });
  }

  public State getState() {
    return myState;
  }

  public void setState(State state) {
    if (myState == state) return;
    myState = state;
    setForeground(state == State.DONT_CARE ? Color.GRAY : UIManager.getColor("CheckBox.foreground"));
    fireStateChanged();
    fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, this, isSelected() ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
    repaint();
  }

  public void setThirdStateEnabled(boolean enabled) {
    myThirdStateEnabled = enabled;
  }
}
