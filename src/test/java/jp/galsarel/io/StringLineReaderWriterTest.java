/*
 * Tests that StringLineWriter stores one record per CRLF-terminated line, escaping backslashes and
 * embedded newlines, and that StringLineReader undoes this. The reader rebuilds non-String classes
 * through their valueOf.
 */
package jp.galsarel.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import org.junit.Test;

public class StringLineReaderWriterTest
{
  private static <T> StringLineReader<T> reader(String text, Class<T> c)
  {
    return new StringLineReader<>(new ByteArrayInputStream(text.getBytes()), c);
  }

  @Test
  public void recordsRoundTrip() throws IOException
  {
    String[] records = {"plain", "two\nlines", "c:\\dir\\", "a\\\nb", ""};
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    StringLineWriter<String> writer = new StringLineWriter<>(bytes);
    for(String record : records)
    {
      writer.write(record);
    }
    writer.close();
    // Each backslash is doubled and each embedded newline becomes a backslash followed by CRLF.
    // For example, a, backslash, newline, b becomes a, two backslashes, backslash-CRLF, b, and the
    // empty record is a bare CRLF.
    assertEquals("plain\r\ntwo\\\r\nlines\r\nc:\\\\dir\\\\\r\na\\\\\\\r\nb\r\n\r\n", bytes.toString());

    StringLineReader<String> reader = reader(bytes.toString(), String.class);
    // Escaped breaks are stored as CRLF, so the reader is told to yield "\n" for them, matching
    // the original records.
    reader.setOutNewLine("\n");
    for(String record : records)
    {
      assertEquals(record, reader.read());
    }
    // Once every record has been read, read returns null rather than throwing.
    assertNull(reader.read());
  }

  @Test
  public void valueOfRebuildsOtherClasses() throws IOException
  {
    assertEquals(Integer.valueOf(12), reader("12\r\n", Integer.class).read());
  }

  @Test(expected = IOException.class)
  public void classWithoutValueOfFails() throws IOException
  {
    // Object has no static valueOf(String), so rebuilding the record fails with an IOException.
    reader("12\r\n", Object.class).read();
  }

  @Test(expected = IOException.class)
  public void loneBackslashInsideLineFails() throws IOException
  {
    // A single backslash before a letter is neither a doubled backslash nor an escaped line break,
    // so the line is rejected.
    reader("a\\b\r\n", String.class).read();
  }
}
