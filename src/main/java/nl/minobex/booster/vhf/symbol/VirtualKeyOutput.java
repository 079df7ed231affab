/*
 * Represents output as a list of virtual keys plus a signed display length. It is built from text
 * through StringParser or from a binary stream, and is turned back into text by toString and into
 * bytes by write. The binary form stores the display length plus one, then the key count, then
 * each key, so the reading constructor and write must keep that same offset and order.
 */
package nl.minobex.booster.vhf.symbol;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import nl.minobex.booster.vhf.VhfUtils;

public class VirtualKeyOutput implements Symbol.Output
{
  private final List<VirtualKey> virtualKeys;
  private final int              displayLength;
  
  public VirtualKeyOutput (List<VirtualKey> virtualKeys, int displayLength)
  {
    this.virtualKeys   = virtualKeys;
    this.displayLength = displayLength;
  }
  
  public VirtualKeyOutput (StringParser sp)
  {
    virtualKeys = new ArrayList<> ();
    // A leading comma yields no keys and a display length of 0, and the comma is left unconsumed.
    if (sp.remainder ().startsWith (","))
      displayLength = 0;
    else
    {
      if (!sp.remainder ().startsWith ("="))
      {
        // Keys are parsed one after another for as long as each is followed by a "+".
        do
        {
          virtualKeys.add (new VirtualKey (sp));
        }
        while(sp.skipOptionalString ("+"));
      }
      if (sp.skipOptionalString ("="))
      {
        // After "=", an optional minus sign negates the integer, so "=-2" gives -2; without "="
        // the length stays 0.
        if (sp.skipOptionalString ("-"))
          displayLength = -sp.skipInteger ();
        else
          displayLength = sp.skipInteger ();
      }
      else
        displayLength = 0;
    }
  }
  
  public VirtualKeyOutput (InputStream is) throws IOException
  {
    // The stream holds the length plus one, so a stored 0 reads as -1.
    displayLength = VhfUtils.readInteger (is) - 1;
    final int count = VhfUtils.readInteger (is);
    virtualKeys = new ArrayList<> ();
    for (int i = 0; i < count; i++)
      virtualKeys.add (new VirtualKey (is));
  }
  
  public List<VirtualKey> getVirtualKeys ()
  {
    return virtualKeys;
  }
  
  public int getDisplayLength ()
  {
    return displayLength;
  }
  
  @Override
  public String toString ()
  {
    final StringBuilder sb = new StringBuilder ("vk(");
    String separator = "";
    for (final VirtualKey vk : virtualKeys)
    {
      sb.append (separator);
      sb.append (vk);
      separator = "+";
    }
    // A zero length is left out, matching the parser's default of 0 when "=" is absent.
    if (displayLength != 0)
    {
      sb.append ('=');
      sb.append (displayLength);
    }
    return sb.toString ();
  }

  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = 1;
    result = prime * result + displayLength;
    result = prime * result + ((virtualKeys == null) ? 0 : virtualKeys.hashCode ());
    return result;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    VirtualKeyOutput other = (VirtualKeyOutput) obj;
    if (displayLength != other.displayLength)
      return false;
    if (virtualKeys == null)
    {
      if (other.virtualKeys != null)
        return false;
    }
    else if (!virtualKeys.equals (other.virtualKeys))
      return false;
    return true;
  }

  @Override
  public OutputType getType ()
  {
    return OutputType.VIRTUAL_KEYS;
  }
  
  @Override
  public void write (final OutputStream os) throws IOException
  {
    // The length is offset by one here to mirror the reading constructor.
    VhfUtils.writeInteger (os, displayLength + 1);
    VhfUtils.writeInteger (os, virtualKeys.size ());
    for (final VirtualKey vk : virtualKeys)
      vk.write (os);
  }
}
