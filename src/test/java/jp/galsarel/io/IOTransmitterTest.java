/*
 * Tests IOTransmitter copying from an input stream into Output, both directly through transfer()
 * and transfer(length) and as a Callable on an executor. Source records close calls, so the tests
 * can check that input is closed by default and left open after setCloseInput(false). The helper
 * wires each new transmitter to the same Output, so bytes from several transfers within one test
 * accumulate there.
 */
package jp.galsarel.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import jp.galsarel.util.TransitoryMessage;
import org.junit.Test;

public class IOTransmitterTest
{
  /** closeされたかを覚える入力 */
  private static class Source extends ByteArrayInputStream
  {
    boolean Closed;

    Source(String text)
    {
      super(text.getBytes());
    }

    @Override
    public void close()
    {
      // Only sets the flag and frees nothing, so the stream can still be read after a transfer has
      // closed it.
      this.Closed = true;
    }
  }

  /**
   * JUnit builds a new test instance per method, so each test starts with an empty Output.
   */
  private final ByteArrayOutputStream Output = new ByteArrayOutputStream();

  private IOTransmitter transmitter(InputStream from)
  {
    IOTransmitter transmitter = new IOTransmitter();
    transmitter.setInput(from);
    transmitter.setOutput(this.Output);
    return transmitter;
  }

  @Test
  public void transferCopiesAllAndClosesInput()
  {
    Source from = new Source("hello, world");

    assertSame(TransitoryMessage.NORM_MESSAGE, this.transmitter(from).transfer());
    assertEquals("hello, world", this.Output.toString());
    assertTrue(from.Closed);

    Source kept = new Source("x");
    IOTransmitter transmitter = this.transmitter(kept);
    transmitter.setCloseInput(false);
    transmitter.transfer();
    assertFalse(kept.Closed);
  }

  @Test
  public void transferLengthMovesExactlyThatMany()
  {
    Source from = new Source("abcdef");

    assertSame(TransitoryMessage.NORM_MESSAGE, this.transmitter(from).transfer(4));
    assertEquals("abcd", this.Output.toString());
    // The next byte left in the source is 'e', showing transfer(4) consumed no more than four
    // bytes.
    assertEquals('e', from.read());

    // Only two bytes exist but five are asked for. The result is troubled yet carries no
    // exception, so short input is reported as a plain message rather than an IOException.
    TransitoryMessage result = this.transmitter(new Source("ab")).transfer(5);
    assertTrue(result.isTroubled());
    assertNull(result.getException());
  }

  @Test
  public void callableReturnsOrThrows() throws Exception
  {
    ExecutorService executor = Executors.newSingleThreadExecutor();
    try
    {
      assertSame(TransitoryMessage.NORM_MESSAGE, executor.submit(this.transmitter(new Source("abc"))).get());
      assertEquals("abc", this.Output.toString());

      final IOException failure = new IOException("読み込み失敗");
      // Every read, even a single-byte one, throws the same IOException instance, so assertSame
      // can match it.
      InputStream broken = new InputStream()
      {
        @Override
        public int read() throws IOException
        {
          throw failure;
        }
      };
      try
      {
        // By default the Callable rethrows, and the executor wraps the failure in an
        // ExecutionException whose cause is the original.
        executor.submit(this.transmitter(broken)).get();
        fail();
      }
      catch(ExecutionException ex)
      {
        assertSame(failure, ex.getCause());
      }

      IOTransmitter quiet = this.transmitter(broken);
      // With throwing turned off, the same failure comes back inside the returned message instead.
      quiet.setThrowException(false);
      TransitoryMessage result = executor.submit(quiet).get();
      assertTrue(result.isTroubled());
      assertSame(failure, result.getException());
    }
    finally
    {
      executor.shutdown();
    }
  }
}
