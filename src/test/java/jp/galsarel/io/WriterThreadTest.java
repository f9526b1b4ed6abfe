/*
 * Tests WriterThread, which writes strings and objects to a Writer on its own thread, with
 * writeLine appending CRLF. Calling apoptosis ends the thread and closes the writer.
 */
package jp.galsarel.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;
import org.junit.Test;

public class WriterThreadTest
{
  @Test(timeout = 10000)
  public void writesInOrderThenApoptosisCloses() throws InterruptedException
  {
    final boolean[] closed = {false};
    StringWriter output = new StringWriter()
    {
      @Override
      public void close()
      {
        closed[0] = true;
      }
    };
    WriterThread thread = new WriterThread(output);
    thread.start();

    thread.write("a");
    thread.write((Object) 1);
    thread.writeLine("b");
    thread.writeLine((Object) 2);

    String expected = "a1b\r\n2\r\n";
    // Writing happens on the other thread, so the test polls until the expected length appears
    // instead of asserting at once.
    while(output.toString().length() < expected.length())
    {
      Thread.sleep(10);
    }
    assertEquals(expected, output.toString());

    thread.apoptosis();
    thread.join(5000);
    assertFalse(thread.isAlive());
    assertTrue(closed[0]);
  }

  @Test(timeout = 10000)
  public void apoptosisWritesWhatIsStillQueued()
  {
    StringWriter output = new StringWriter()
    {
      @Override
      public void write(String string)
      {
        try
        {
          // Each write takes 50 ms, so items are still queued when apoptosis is called.
          Thread.sleep(50);
        }
        catch(InterruptedException ignored){}
        super.write(string);
      }
    };
    WriterThread thread = new WriterThread(output);
    thread.start();

    thread.write("a");
    thread.write("b");
    thread.write("c");
    thread.apoptosis();

    // Asserted right after apoptosis with no join, so apoptosis must not return until all three
    // queued strings are written.
    assertEquals("abc", output.toString());
  }
}
