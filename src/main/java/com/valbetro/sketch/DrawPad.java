package com.valbetro.sketch;

import com.valbetro.common.GeometryChecker;
import com.valbetro.common.Interpolater;
import com.valbetro.common.QuiltBoardMappings;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * Canvas that records mouse strokes as ScribbleSegment objects, lets one stroke be selected and
 * dragged, and hands the strokes to an OrganGrinder for MIDI playback.
 */
class DrawPad extends JComponent {

  // Image in which we're going to draw.
  Image image;

  // Graphics2D object ==> used to draw on
  Graphics2D graphics2D;

  // Mouse coordinates.
  int currentX, currentY, oldX, oldY;
  
  // Mouse coordinates for when we drag a line.
  int startDragX, startDragY;

  // Records all doodles as a vector of segments
  Vector segments = new Vector (18);

  // Groups of scribble indices, in play order
  Vector play_order = new Vector (18);
  
  // Individual ink stroke
  ScribbleSegment scribble;
  
  boolean begin = true;

  long last;

  // Active ink color
  Color lineColor = Color.blue;
  
  // Maps quilt keys to colors and other functions
  QuiltBoardMappings quilt = new QuiltBoardMappings ();
  
  // Controls doodle playback 
  OrganGrinder og = null;
  
  // If the current play order can be replayed as is
  boolean replay = false;
  
  int count = 0;
  
  // Does geometry calculations
  GeometryChecker geomch = new GeometryChecker ();
  
  // Interpolates anything
  Interpolater intpol = new Interpolater ();
   
  // If a scribble line is selected for editing
  int active_scribble = -1;
  
  // If a scribble is ready to be dragged if the mouse moves while it's selected
  boolean active_is_draggable = false;

  // If we programmatically switch "draggable" off between click and release, 
  // it causes us to switch "active_scribble" off when we click to drag. 
  // This kludge gets around that.
  boolean was_just_dragged = false;
  
  /**
   * Set by every key release, mouse press, release and drag. OrganGrinder reads and resets it
   * while looping to decide whether to rebuild the play order.
   */
  boolean hasChange = false;
  
 // Constructor
  public DrawPad(Vector scribbles, boolean replay) {
	  // The vector is kept by reference, and the OrganGrinder receives the same instance. This
	  // constructor adds no listeners and sets no preferred size.
	  this.segments = scribbles;
	  this.replay = replay;
	  og = new OrganGrinder (scribbles, play_order, this);
  }
  /**
   * Constructor
   */  
  public DrawPad(int width, int height) {
  
    setDoubleBuffered(false);
    // Needed so the key listener receives the quilt and Escape key releases.
    setFocusable(true);
    setPreferredSize(new Dimension(width,height));
    // segments and play_order are passed by reference, so the OrganGrinder sees later edits to
    // both.
    og = new OrganGrinder (segments, play_order, this);

    addKeyListener(new KeyAdapter () {
    	public void keyReleased(KeyEvent e) {
    		hasChange = true;
    		if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
    			System.exit(0);
    		else if (quilt.isActiveQuiltKey(e.getKeyCode())) {
    			String qkey = quilt.getQuiltKeyName(e.getKeyCode());
				if (qkey == "x") {
					lineColor = Color.orange;
					// Only the painted color is custom. lineColor stays Color.orange because
					// strokes record lineColor and NoiseMakers looks up instruments by the Color
					// constants.
					graphics2D.setPaint(new Color(255,164,0));
				}
    			else if (qkey == "y") {
					lineColor = Color.red;
					graphics2D.setPaint(lineColor);
    			}
    			else if (qkey == "z") {
					lineColor = Color.yellow;
					graphics2D.setPaint(lineColor);
    			}
    			else if (qkey == "i") {
					lineColor = Color.blue;
					graphics2D.setPaint(lineColor);
    			}
    			else if (qkey == "j") {
					lineColor = Color.magenta;
					graphics2D.setPaint(lineColor);
    			}
    			else if (qkey == "+") {
					lineColor = Color.cyan;
					graphics2D.setPaint(lineColor);
    			}
    			else if (qkey == "duck")
    				playIt ();
    			else if (qkey == "-"){
    				if (active_scribble >= 0) { 
    					// Removing shifts later indices down, so the selection is dropped and
    					// replay is reset to force a new play order.
    					segments.remove (active_scribble);
        				active_scribble = -1;
        				active_is_draggable = false;				
        				replay = false;
        				updateScreen (segments);
    				}
    			}
    			else if (qkey == "o") {
    				// Toggles looping, then starts playback in either case.
    				og.switchLooping ();
    				playIt ();
    			}
    			else if (qkey == "blank") {
    				clear ();
    				og.clear ();
    			}
    		}
    	}
    });
    
    addMouseListener(new MouseAdapter() {
    	public void mousePressed(MouseEvent e) {
    		hasChange = true;
    		// A press on the already selected stroke (within 5 px) arms a drag. Any other press
    		// starts a fresh stroke, even over a different stroke.
    		int hit_ascribble = whichScribbleClicked (e);
    		if (hit_ascribble == active_scribble && active_scribble >= 0) {
    			startDragX = e.getX();
    			startDragY = e.getY();
    			active_is_draggable = true;
    		}
    		else {
    			scribble = new ScribbleSegment ();
    			oldX = e.getX();
    			oldY = e.getY();
    		}
    	}
    	public void mouseReleased(MouseEvent e) {
    		hasChange = true;
    		// A stroke with points is appended. A click without drawn points falls through to
    		// selection instead.
    		if (scribble.size() > 0)
    			segments.add (scribble);
    		   			
    		// If there is a scribble currently under the cursor,
    		// set it to be the selected scribble.
    		else if (!was_just_dragged) {
	    		for (int k = 0; k < segments.size (); k++) {
	    			ScribbleSegment ss = (ScribbleSegment)segments.get(k);
	    			// Uses a 7 px tolerance, looser than the 5 px used on press.
	    			if (geomch.isPointNearLine (ss.getCoords(), e.getX(), e.getY(), 7)) {
	    				// Clicking the selected stroke again deselects it.
	    				if (active_scribble == k) {
	    					active_scribble = -1;
	    					active_is_draggable = false;
		    				updateScreen (segments);    				
	    				}
	    				else {
	    					active_scribble = k;
		    				updateScreen (segments);
	    				}
	    				return;
	    			}
		    		// Reached only when stroke k misses, so the first stroke near the click wins
		    		// and no hit leaves nothing selected.
		    		active_scribble = -1;
    				updateScreen (segments);
	    		}
    		}
    		else {
    			// The release that ends a drag keeps the selection; the flag suppresses the toggle
    			// for this one release only.
    			was_just_dragged = false;
   				updateScreen (segments);
    		}
     	} 
   });
    
    addMouseMotionListener(new MouseMotionAdapter() {
    	
      public void mouseDragged(MouseEvent e) {
    	  // Any drag invalidates the cached play order, so the next play rebuilds it.
    	  replay = false;
    	  hasChange = true;
    	  
    	  // If there's no scribble selected, make one.
    	  if (active_scribble < 0) {
    		  currentX = e.getX();
    		  currentY = e.getY();

    		  // If the distance between the two points is reasonably small, simply draw them.
    		  if (Math.abs (oldX - currentX) <= 15 && Math.abs (oldY - currentY) <= 15) { 
    			  scribble.addCoordinate (currentX, currentY, lineColor);
    			  // graphics2D stays null until the first paintComponent.
    			  if (graphics2D != null)
    				  graphics2D.drawLine (oldX, oldY, currentX, currentY);
    		  }

    		  // Otherwise the sampled points are too far apart.
    		  // Add interpolation points.
    		  else {

    			  Vector interpcoords = new Vector ();

    			  interpcoords = intpol.interpolateLinearlyToThreshold (interpcoords, oldX, oldY, currentX, currentY, 15);
    			  int ox = oldX; 
    			  int oy = oldY;

    			  for (int k = 0; k < interpcoords.size(); k ++) {
    				  int[] coord = (int[])interpcoords.get(k);
    				  scribble.addCoordinate (coord[0], coord[1], lineColor);
    				  if (graphics2D != null)
    					  graphics2D.drawLine (ox, oy, coord[0], coord[1]);
    				  ox = coord[0]; 
    				  oy = coord[1];
    			  }


    		  }

    		  repaint();
    		  oldX = currentX;
    		  oldY = currentY;
    	  }
    	  
    	  // If there is a scribble selected... 
    	  else if (active_is_draggable) {
    		  was_just_dragged = true;

    		  // ... and there is a mouse drag...
    		  int current_mouse_x = e.getX ();
    		  int current_mouse_y = e.getY ();
    		  // The anchor moves to the current point on every event, so each update shifts the
    		  // stroke only by the movement since the last event.
    		  int dx = current_mouse_x - startDragX;
    		  int dy = current_mouse_y - startDragY;

    		  startDragX = current_mouse_x;
    		  startDragY = current_mouse_y;

    		  // ... drag the scribbie.
    		  ScribbleSegment ss = (ScribbleSegment)segments.get (active_scribble);
    		  ss.updateCoords (dx, dy);

    		  // And *now* update.
    		  updateScreen (segments);
    	  }
     } 
   }); 
    
  }

  
  public Vector getSegments ()
  {
	  return segments;
  }
  
  public Vector getPlayOrder ()
  {
	  return play_order;
  }
  
  
  public boolean hasChange ()
  {
	  return hasChange;
  }
  
  public void setChange (boolean change)
  {
	  hasChange = change;
  }
  
  // Used to draw.
  final void updateScreen (Vector segments) {
	  // Everything is redrawn into a fresh image sized to the component. Its Graphics2D replaces
	  // the one used to draw live strokes.
	  BufferedImage wi = new BufferedImage (getSize().width, getSize().height, BufferedImage.TYPE_3BYTE_BGR);  
	  graphics2D = (Graphics2D)wi.getGraphics();
	  graphics2D.setPaint(Color.GREEN); // Background: green screen
	  graphics2D.fillRect(0,0,getSize().width, getSize().height);
	  graphics2D.setPaint (lineColor);

	  for (int seg = 0; seg < segments.size(); seg++) {
		  ScribbleSegment ss = (ScribbleSegment)segments.get(seg);
		  Vector coords = ss.getCoords();

		  for (int c = 0; c < coords.size(); c ++) {
			  int[] ccoord = (int[])coords.get(c);
			  int[] ncoord; 
			  if (c + 1 < coords.size()) 
				  ncoord = (int[])coords.get(c + 1); 
			  else 
				  ncoord = ccoord;
			  // Each point carries its own color; the line from point c to c+1 uses point c's
			  // color. The last point draws a zero-length line to itself.
			  graphics2D.setPaint (ss.getTimbre(c));
			  if (seg == active_scribble) {
				  // The selected stroke gets an extra line 3.25 times the current width underneath
				  // it, e.g. width 1 gives 3.25. The old stroke is restored so normal lines keep
				  // their width.
				  BasicStroke bs = (BasicStroke)graphics2D.getStroke();
				  graphics2D.setStroke (new BasicStroke (bs.getLineWidth()*3.25f));
				  graphics2D.drawLine(ccoord[0], ccoord[1], ncoord[0], ncoord[1]);
				  graphics2D.setStroke (bs);
			  }
			  graphics2D.drawLine(ccoord[0], ccoord[1], ncoord[0], ncoord[1]);
		  } 
	  }
	  image = wi;
	  graphics2D.drawImage (image, 0, 0, null);
	  repaint ();
  }

  
/**
 * Rebuilds play_order as groups of stroke indices. Each stroke not yet in a group starts one; a
 * stroke that crosses another takes in the strokes its crossings reach.
 */
public void updatePlayOrder (Vector scribbles) { 
	Hashtable scribbles_checked = new Hashtable (18);  
	
	// Cleared in place because OrganGrinder holds this same vector.
	play_order.removeAllElements();	
	for (int sind = 0; sind < scribbles.size(); sind++) {
		Vector crossing_scribs = new Vector (18); 
	
		// If we haven't gone through this scribble, check it out.
		if (!scribbles_checked.contains (new Integer (sind))) { 
			ScribbleSegment ss = (ScribbleSegment)scribbles.get(sind);
			Vector coords = ss.getCoords();
			boolean crosses = false;
			
			// Check if scribble crosses ANY other scribble
			// and then assign it a solo play_order position.
			for (int sind2 = 0; sind2 < scribbles.size(); sind2++) { 
				if (sind == sind2) continue;
				ScribbleSegment ss2 = (ScribbleSegment)scribbles.get(sind2);
				Vector coords2 = ss2.getCoords();
				// Bounding box check.
				if (geomch.areIntersectingBoxes (coords, coords2, GeometryChecker.LEFT)) { 
					// Actual intersection check.
					if (geomch.doLinesCross (coords, coords2)) {
						crosses = true;
						break;	
					}
				}
			}
				   
			// Play lonely scribbles alone, and crossing ones with the scribbles they reach.
			crossing_scribs.add (new Integer (sind));
			scribbles_checked.put (new Integer (sind), new Integer (sind));
			if (crosses) {
				Object[] ob = checkNeighboringForIntersections 
				(sind, crossing_scribs, coords, scribbles, scribbles_checked);
				crossing_scribs = (Vector)ob[0];
				scribbles_checked = (Hashtable)ob[1];
			}
			
		    // Empty groups are skipped, so play_order never holds an empty vector.
		    if (crossing_scribs.size() > 0) 
		    	play_order.add (crossing_scribs);	
	    }
	}
}

 
  /**
   * Collects, depth first, strokes reached by crossings from ss_ind and appends unseen ones.
   * Returns {crossing_scribs, scribbles_checked}, which are the same objects passed in.
   */
  private Object[] checkNeighboringForIntersections 
  (int ss_ind, Vector crossing_scribs, Vector ss_coords, Vector segments, Hashtable scribbles_checked) {
 
	for (int sind2 = 0; sind2 < segments.size(); sind2++) {
		if (ss_ind == sind2) continue;
		ScribbleSegment ss2 = (ScribbleSegment)segments.get(sind2);    
		Vector coords2 = ss2.getCoords();
	 
 		// Bounding box check.
		if (geomch.areIntersectingBoxes (ss_coords, coords2, GeometryChecker.RIGHT)) { 
			// Actual intersection check.
			if (geomch.doLinesCross (ss_coords, coords2)) {
				// If we do not add this to the possible play orders yet,
				// It will start a new schedule.
				if (!scribbles_checked.contains (new Integer (sind2))) {
					crossing_scribs.add (new Integer (sind2));
					scribbles_checked.put (new Integer(sind2), new Integer (sind2));
					Object[] ob = checkNeighboringForIntersections
 					(sind2, crossing_scribs, coords2, segments, scribbles_checked);
					crossing_scribs = (Vector)ob[0];
					scribbles_checked = (Hashtable)ob[1];
				}
		    }
		}
	}

	Object[] o = new Object[2];
	o[0] = crossing_scribs;
	o[1] = scribbles_checked;
	return o;	
  }
  
  
  // Check if the mouse pressed is on a scribble line.
  final int whichScribbleClicked (MouseEvent e) { 
	  // When several strokes lie within 5 px, the first in list order wins.
	  for (int k = 0; k < segments.size (); k++) {
		  ScribbleSegment ss = (ScribbleSegment)segments.get(k);
		  if (geomch.isPointNearLine (ss.getCoords(), e.getX(), e.getY(), 5))
			  return k;
	  }
	  return -1;  
  }
  
  
  // Methods to handle sound.
  
  // Entry for drawing -- plays timbres.
  final void playIt () {	
	  // The play order and sequence are rebuilt only after an edit. Otherwise the existing
	  // sequence is played again as is.
	  if (replay == false) {
		  updatePlayOrder (segments);
		  og.updateSegments(segments, play_order);
		  // Passing false makes the OrganGrinder thread run crunch before playing.
		  og.play (false);
		  replay = true;
	  }
	  else og.play (true);
  }
  
  
  public void paintComponent(Graphics g) {
    // The image is created on first paint, once the component has a size. clear() needs
    // graphics2D, so it must come after.
    if (image == null) {
      image = createImage(getSize().width, getSize().height);
      graphics2D = (Graphics2D)image.getGraphics();
      clear();
    }
    g.drawImage(image, 0, 0, null);
  }
  

  // Clear the canvas.
  public void clear() {
	  // Uses graphics2D directly, so it must not run before the first paint.
	  segments.clear();
	  replay = false;
	  
	  active_scribble = -1;
	  active_is_draggable = false;
	  was_just_dragged = false;
		  
	  // reset drawing color and clear
	  graphics2D.setPaint(Color.GREEN);
	  graphics2D.fillRect(0,0,getSize().width, getSize().height);
	  graphics2D.setPaint (lineColor);
      
      repaint(); 
  }

}
