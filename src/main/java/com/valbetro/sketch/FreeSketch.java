/*
 * Opens the sketch pad as a borderless window that fills the screen: main reads the screen bounds,
 * builds a green panel holding a DrawPad of that size, nests it in the frame's content pane and
 * sets a custom cursor before showing the frame.
 */
package com.valbetro.sketch;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class FreeSketch extends JPanel {
  DrawPad pad;
 
  /**
   * Constructor
   */  
  public FreeSketch(int width, int height) {   
    pad = new DrawPad(width,height);
    setBackground(Color.GREEN);
    setPreferredSize(new Dimension(width,height));
    add(pad, BorderLayout.CENTER);
  }

  /**
   * Main
   */  
  public static void main(String s[]) {
    JFrame f = new JFrame();
    GraphicsConfiguration gc = f.getGraphicsConfiguration();
    // Width and height come from the bounds of the screen the frame is configured for, so the pad
    // matches that display.
    int width = gc.getBounds().width;
    int height = gc.getBounds().height;
    FreeSketch p = new FreeSketch(width,height);
    f.transferFocus();
    Container c = f.getContentPane();  
    c.setLayout(new BorderLayout());
    
    JPanel p1 = new JPanel(new BorderLayout());
    p1.add(p);
    c.add(p1, BorderLayout.CENTER);   
    
    // Tool
    Toolkit toolkit = Toolkit.getDefaultToolkit();
    Image image = toolkit.getImage(FreeSketch.class.getResource("orange_triangle_cursor.png"));
    // The hot spot (1,1) puts the click point one pixel in from the image's top-left corner.
    Point hotSpot = new Point(1,1);
    Cursor cursor = toolkit.createCustomCursor(image, hotSpot, "orange_cursor");
    f.setCursor(cursor);
    
    // Wrap it all up!
    f.setUndecorated(true);
    f.setSize (width, height);    	    
    // Placing the frame at (0,0) with the screen's size makes it cover the whole display.
    f.setLocation(new Point(0,0));  
    f.setVisible(true);  
  } 
}
