/*
 * Tests that BlockingInputStream keeps reading from an underlying stream until enough bytes have
 * arrived. The underlying stream hands out at most two bytes per array read, so a single
 * underlying read never fills the request.
 */
package jp.galsarel.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import org.junit.Test;

public class BlockingInputStreamTest
{
  /** 1回の読み込みで高々2バイトしか渡さない入力 */
  private static InputStream trickle(byte[] data)
  {
    return new FilterInputStream(new ByteArrayInputStream(data))
    {
      @Override
      public int read(byte[] b, int off, int len) throws IOException
      {
        // Only the array read is capped; single-byte reads pass through unchanged.
        return super.read(b, off, Math.min(len, 2));
      }
    };
  }

  @Test
  public void readFillsTheWholeBuffer() throws IOException
  {
    byte[] data = {1, 2, 3, 4, 5, 6, 7};
    byte[] buffer = new byte[7];

    assertEquals(7, new BlockingInputStream(trickle(data)).read(buffer));
    assertArrayEquals(data, buffer);
  }

  @Test
  public void readReturnsOnceLeastLengthIsIn() throws IOException
  {
    BlockingInputStream in = new BlockingInputStream(trickle(new byte[10]), 3);

    // With least length 3 and chunks of 2, the running total goes 2, then 4. The total 4 is the
    // first to reach 3, so read returns 4 rather than filling all 10.
    assertEquals(4, in.read(new byte[10]));
  }

  @Test(expected = IllegalArgumentException.class)
  public void negativeLeastLengthIsRefused()
  {
    new BlockingInputStream(trickle(new byte[0])).setLeastLength(-1);
  }

  @Test
  public void endOfInputGivesWhatWasReadThenMinusOne() throws IOException
  {
    BlockingInputStream in = new BlockingInputStream(trickle(new byte[4]));

    // All four bytes come back although the buffer holds ten, and end of input is reported only on
    // the next call.
    assertEquals(4, in.read(new byte[10]));
    assertEquals(-1, in.read(new byte[10]));
  }

  @Test(timeout = 10000)
  public void leastLengthOverLenReadsLen() throws IOException
  {
    BlockingInputStream in = new BlockingInputStream(trickle(new byte[10]), 8);

    // Least length 8 exceeds len 4, so the read stops at 4 (2 + 2) instead of waiting for more;
    // the timeout catches a hang.
    assertEquals(4, in.read(new byte[10], 0, 4));
  }
}
