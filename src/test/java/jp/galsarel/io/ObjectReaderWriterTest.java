/*
 * Round-trips objects through ObjectWriter and ObjectReader, and through ObjectXMLWriter and
 * ObjectXMLReader. Each test checks that every object comes back equal and in write order.
 */
package jp.galsarel.io;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class ObjectReaderWriterTest
{
  /**
   * Mixes a String, an Integer and an ArrayList, so both formats handle more than strings.
   */
  private static final List<Object> Objects = Arrays.<Object>asList("one", 2, new ArrayList<>(Arrays.asList("x", "y")));

  @Test
  public void serializedObjectsComeBackInOrder() throws Exception
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ObjectWriter<Object> writer = new ObjectWriter<>(bytes);
    writer.write("one");
    // Null is written as an ordinary entry and read back as null.
    writer.write(null);
    // The whole list goes in as a single object and must come back as one equal list.
    writer.write(Objects);
    writer.close();

    ObjectReader<Object> reader = new ObjectReader<>(new ByteArrayInputStream(bytes.toByteArray()));
    assertEquals("one", reader.read());
    assertEquals(null, reader.read());
    assertEquals(Objects, reader.read());
  }

  @Test
  public void xmlObjectsComeBackInOrder()
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ObjectXMLWriter<Object> writer = new ObjectXMLWriter<>(bytes);
    for(Object object : Objects)
    {
      writer.write(object);
    }
    writer.close();

    ObjectXMLReader<Object> reader = new ObjectXMLReader<>(new ByteArrayInputStream(bytes.toByteArray()));
    for(Object object : Objects)
    {
      assertEquals(object, reader.read());
    }
  }
}
