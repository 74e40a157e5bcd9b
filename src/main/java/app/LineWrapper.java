package app;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/** 
 * Breaks a text into lines that fit a given width in a given font.
 */
public final class LineWrapper {

 /** 
 * The lines made by the last call to wrap.
 */
    
    private Vector lines = new Vector();

 /** 
 * Breaks the text into lines no wider than width in the given font,
 * replacing the lines of any earlier call. Lines break at spaces and at
 * each '\n'. A word wider than a line is cut into pieces that fit, and a
 * line holding only spaces comes out as an empty line.
 */
    
    public final void wrap(String text, int width, Font font)
    {
        // A new Vector, so a screen still holding the old lines keeps them intact.
        lines = new Vector();
        if (text == null || text.length() == 0)
        {
            return;
        }
        
        int length = text.length();
        int start = 0;
        // Each '\n' ends a paragraph, and every paragraph gives at least one line.
        while (true)
        {
            int end = text.indexOf('\n', start);
            if (end < 0)
            {
                end = length;
            }
            wrapParagraph(text, start, end, width, font);
            if (end >= length)
            {
                break;
            }
            start = end + 1;
        }
    }
//wrap ends

 /** 
 * Wraps the characters from start up to end, which hold no '\n'.
 */
    
    private void wrapParagraph(String text, int start, int end, int width, Font font)
    {
        int pos = skipSpaces(text, start, end);
        // Only spaces: keep it as a blank line.
        if (pos == end)
        {
            lines.addElement("");
            return;
        }
        
        while (pos < end)
        {
            // lineEnd is the end of the last word that still fits after pos.
            int lineEnd = pos;
            int i = pos;
            while (i < end)
            {
                int wordEnd = i;
                while (wordEnd < end && text.charAt(wordEnd) != ' ')
                {
                    wordEnd++;
                }
                if (font.substringWidth(text, pos, wordEnd - pos) > width)
                {
                    break;
                }
                lineEnd = wordEnd;
                i = skipSpaces(text, wordEnd, end);
            }
            
            // The first word is wider than the line: cut it where it stops fitting,
            // taking at least one character so the loop always moves on.
            if (lineEnd == pos)
            {
                lineEnd = pos + 1;
                while (lineEnd < end && text.charAt(lineEnd) != ' '
                        && font.substringWidth(text, pos, lineEnd + 1 - pos) <= width)
                {
                    lineEnd++;
                }
            }
            
            lines.addElement(text.substring(pos, lineEnd));
            // The spaces at the break are dropped.
            pos = skipSpaces(text, lineEnd, end);
        }
    }
//wrapParagraph ends

 /** 
 * Returns the index of the first character from pos on that is not a space,
 * or end if there is none.
 */
    
    private static int skipSpaces(String text, int pos, int end)
    {
        while (pos < end && text.charAt(pos) == ' ')
        {
            pos++;
        }
        return pos;
    }

 /** 
 * Returns the lines made by the last call to wrap.
 */
    
    public final Vector getLines()
    {
        return lines;
    }

}//End of Class
