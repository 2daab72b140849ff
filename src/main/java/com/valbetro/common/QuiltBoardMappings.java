/*
 * Maps 55 AWT key codes into ten groups, giving each key a short group name and a java.awt.Color,
 * held in two Hashtables that the constructor fills once. A caller asks isActiveQuiltKey, then
 * reads the name and the colour for that key. For an unmapped key both getters return null.
 * Several groups share a colour, so only the name tells groups apart.
 */
package com.valbetro.common;

import java.awt.Color;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Hashtable;

public class QuiltBoardMappings extends KeyAdapter {
 /**
  * Maps each key code, boxed as an Integer, to its Color; it must hold the same keys as names,
  * since names alone decides which keys are active.
  */
 Hashtable colors = new Hashtable(10);
 /**
  * Holds the group name for each key; isActiveQuiltKey reads only this table.
  */
 Hashtable names = new Hashtable(10);

    /**
     * Both tables are complete before the object is returned, and no method here changes them
     * afterwards.
     */
    public QuiltBoardMappings() {
  setColors();
  setNames();
    }


    /**
     * Hashtable compares Integer keys by value, so a freshly boxed key code finds the stored
     * entry.
     */
    public boolean isActiveQuiltKey(int key){

     return (names.containsKey(new Integer(key)));
    }

    /**
     * Returns null when isActiveQuiltKey would return false for the key.
     */
    public String getQuiltKeyName(int key){
     return (String)names.get(new Integer(key));
    }

    /**
     * Returns null for an unmapped key; the colour does not identify the group, because red,
     * orange and cyan each serve two groups.
     */
    public Color getQuiltKeyColor(int key){
    return (Color)colors.get(new Integer(key));
    }

    /**
     * No key code repeats within the table, so no put replaces an earlier one, and the groups
     * follow the same order as in setNames.
     */
    private void setColors(){
      // Orange marks the six x keys.
      colors.put(new Integer(KeyEvent.VK_F1),Color.orange);
      colors.put(new Integer(KeyEvent.VK_F2),Color.orange);
      colors.put(new Integer(KeyEvent.VK_1),Color.orange);
      colors.put(new Integer(KeyEvent.VK_2),Color.orange);
      colors.put(new Integer(KeyEvent.VK_Q),Color.orange);
      colors.put(new Integer(KeyEvent.VK_W),Color.orange);

      // Red marks the eight y keys, and the j group reuses it.
      colors.put(new Integer(KeyEvent.VK_F4),Color.red);
      colors.put(new Integer(KeyEvent.VK_F5),Color.red);
      colors.put(new Integer(KeyEvent.VK_F6),Color.red);
      colors.put(new Integer(KeyEvent.VK_E),Color.red);
      colors.put(new Integer(KeyEvent.VK_R),Color.red);
      colors.put(new Integer(KeyEvent.VK_3),Color.red);
      colors.put(new Integer(KeyEvent.VK_4),Color.red);
      colors.put(new Integer(KeyEvent.VK_5),Color.red);

      // Yellow marks the seven z keys.
      colors.put(new Integer(KeyEvent.VK_F7),Color.yellow);
      colors.put(new Integer(KeyEvent.VK_F8),Color.yellow);
      colors.put(new Integer(KeyEvent.VK_6),Color.yellow);
      colors.put(new Integer(KeyEvent.VK_7),Color.yellow);
      colors.put(new Integer(KeyEvent.VK_8),Color.yellow);
      colors.put(new Integer(KeyEvent.VK_Y),Color.yellow);
      colors.put(new Integer(KeyEvent.VK_U),Color.yellow);

      // Cyan marks the seven i keys, and the duck group reuses it.
      colors.put(new Integer(KeyEvent.VK_F11),Color.cyan);
      colors.put(new Integer(KeyEvent.VK_F12),Color.cyan);
      colors.put(new Integer(KeyEvent.VK_9),Color.cyan);
      colors.put(new Integer(KeyEvent.VK_0),Color.cyan);
      colors.put(new Integer(KeyEvent.VK_MINUS),Color.cyan);
      colors.put(new Integer(KeyEvent.VK_O),Color.cyan);
      colors.put(new Integer(KeyEvent.VK_P),Color.cyan);

      //////j timbers

      colors.put(new Integer(KeyEvent.VK_PLUS),Color.red);
      // This is red again, so a red key belongs to either y or j.
      colors.put(new Integer(KeyEvent.VK_DELETE),Color.red);
      colors.put(new Integer(KeyEvent.VK_BACK_SPACE),Color.red);
      colors.put(new Integer(KeyEvent.VK_BACK_SLASH),Color.red);
      colors.put(new Integer(KeyEvent.VK_END),Color.red);
      colors.put(new Integer(KeyEvent.VK_BRACELEFT),Color.red);
      colors.put(new Integer(KeyEvent.VK_BRACERIGHT),Color.red);


      //////blanks

      colors.put(new Integer(KeyEvent.VK_A),Color.blue);
      // No other group uses blue.
      colors.put(new Integer(KeyEvent.VK_Z),Color.blue);
      colors.put(new Integer(KeyEvent.VK_CAPS_LOCK),Color.blue);
      ///////+

      colors.put(new Integer(KeyEvent.VK_X),Color.green);
      // Green marks the five + keys.
      colors.put(new Integer(KeyEvent.VK_C),Color.green);
      colors.put(new Integer(KeyEvent.VK_V),Color.green);
      colors.put(new Integer(KeyEvent.VK_T),Color.green);
      colors.put(new Integer(KeyEvent.VK_G),Color.green);



      /////- neg

      colors.put(new Integer(KeyEvent.VK_B),Color.magenta);
      // Magenta marks the four - keys.
      colors.put(new Integer(KeyEvent.VK_J),Color.magenta);
      colors.put(new Integer(KeyEvent.VK_H),Color.magenta);
      colors.put(new Integer(KeyEvent.VK_N),Color.magenta);

      //o
      colors.put(new Integer(KeyEvent.VK_PERIOD),Color.orange);
      // This is orange again, shared with group x.
      colors.put(new Integer(KeyEvent.VK_COMMA),Color.orange);
      colors.put(new Integer(KeyEvent.VK_K),Color.orange);
      colors.put(new Integer(KeyEvent.VK_L),Color.orange);
      colors.put(new Integer(KeyEvent.VK_SEMICOLON),Color.orange);


     // This is cyan again, shared with group i.
     colors.put(new Integer(KeyEvent.VK_ENTER),Color.cyan);
     colors.put(new Integer(KeyEvent.VK_UP),Color.cyan);
     colors.put(new Integer(KeyEvent.VK_QUOTE),Color.cyan);
    }

   /**
    * Both methods must list the same keys: a key in only one table would be active with a null
    * colour, or coloured yet inactive.
    */
   private void setNames(){
      names.put(new Integer(KeyEvent.VK_F1),"x");
      names.put(new Integer(KeyEvent.VK_F2),"x");
      names.put(new Integer(KeyEvent.VK_1),"x");
      names.put(new Integer(KeyEvent.VK_2),"x");
      names.put(new Integer(KeyEvent.VK_Q),"x");
      names.put(new Integer(KeyEvent.VK_W),"x");

      // Group y starts at F4; neither table maps F3.
      names.put(new Integer(KeyEvent.VK_F4),"y");
      names.put(new Integer(KeyEvent.VK_F5),"y");
      names.put(new Integer(KeyEvent.VK_F6),"y");
      names.put(new Integer(KeyEvent.VK_E),"y");
      names.put(new Integer(KeyEvent.VK_R),"y");
      names.put(new Integer(KeyEvent.VK_3),"y");
      names.put(new Integer(KeyEvent.VK_4),"y");
      names.put(new Integer(KeyEvent.VK_5),"y");

      // Group z ends at F8; F9 and F10 are unmapped.
      names.put(new Integer(KeyEvent.VK_F7),"z");
      names.put(new Integer(KeyEvent.VK_F8),"z");
      names.put(new Integer(KeyEvent.VK_6),"z");
      names.put(new Integer(KeyEvent.VK_7),"z");
      names.put(new Integer(KeyEvent.VK_8),"z");
      names.put(new Integer(KeyEvent.VK_Y),"z");
      names.put(new Integer(KeyEvent.VK_U),"z");

      names.put(new Integer(KeyEvent.VK_F11),"i");
      names.put(new Integer(KeyEvent.VK_F12),"i");
      names.put(new Integer(KeyEvent.VK_9),"i");
      names.put(new Integer(KeyEvent.VK_0),"i");
      names.put(new Integer(KeyEvent.VK_MINUS),"i");
      names.put(new Integer(KeyEvent.VK_O),"i");
      names.put(new Integer(KeyEvent.VK_P),"i");

      //////j timbers

      names.put(new Integer(KeyEvent.VK_PLUS),"j");
      names.put(new Integer(KeyEvent.VK_DELETE),"j");
      names.put(new Integer(KeyEvent.VK_BACK_SPACE),"j");
      names.put(new Integer(KeyEvent.VK_BACK_SLASH),"j");
      names.put(new Integer(KeyEvent.VK_END),"j");
      names.put(new Integer(KeyEvent.VK_BRACELEFT),"j");
      names.put(new Integer(KeyEvent.VK_BRACERIGHT),"j");


      //////blanks

      names.put(new Integer(KeyEvent.VK_A),"blank");
      names.put(new Integer(KeyEvent.VK_Z),"blank");
      names.put(new Integer(KeyEvent.VK_CAPS_LOCK),"blank");
      ///////+

      names.put(new Integer(KeyEvent.VK_X),"+");
      names.put(new Integer(KeyEvent.VK_C),"+");
      names.put(new Integer(KeyEvent.VK_V),"+");
      names.put(new Integer(KeyEvent.VK_T),"+");
      names.put(new Integer(KeyEvent.VK_G),"+");



      /////- neg

      names.put(new Integer(KeyEvent.VK_B),"-");
      names.put(new Integer(KeyEvent.VK_J),"-");
      names.put(new Integer(KeyEvent.VK_H),"-");
      names.put(new Integer(KeyEvent.VK_N),"-");

      //o
      names.put(new Integer(KeyEvent.VK_PERIOD),"o");
      names.put(new Integer(KeyEvent.VK_COMMA),"o");
      names.put(new Integer(KeyEvent.VK_K),"o");
      names.put(new Integer(KeyEvent.VK_L),"o");
      names.put(new Integer(KeyEvent.VK_SEMICOLON),"o");


     // The duck group covers Enter, the Up arrow and the quote key.
     names.put(new Integer(KeyEvent.VK_ENTER),"duck");
     names.put(new Integer(KeyEvent.VK_UP),"duck");
     names.put(new Integer(KeyEvent.VK_QUOTE),"duck");
    }
}
