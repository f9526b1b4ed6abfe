/*
 * Writes each command-line argument with an ObjectWriter into an in-memory buffer and copies those
 * bytes to a second buffer. The copy runs an IOTransmitter as a Callable on a single-thread
 * executor. The arguments are then read back with an ObjectReader and printed, followed by whether
 * the copy reported trouble. Each stage reads the previous buffer only after that stage has
 * finished: the writer is closed and the transfer is awaited.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.galsarel.io.IOTransmitter;
import jp.galsarel.io.ObjectReader;
import jp.galsarel.io.ObjectWriter;
import jp.galsarel.util.TransitoryMessage;

/**
 * 引数をObjectWriterで書き込み、IOTransmitterで別のストリームに移し、ObjectReaderで読み戻す例です。
 */
public class Example
{
  public static void main(String[] args) throws Exception
  {
    ByteArrayOutputStream written = new ByteArrayOutputStream();
    ObjectWriter<String> writer = new ObjectWriter<>(written);
    for(String arg : args)
    {
      writer.write(arg);
    }
    writer.close();

    ByteArrayOutputStream moved = new ByteArrayOutputStream();
    IOTransmitter transmitter = new IOTransmitter();
    transmitter.setInput(new ByteArrayInputStream(written.toByteArray()));
    transmitter.setOutput(moved);

    ExecutorService executor = Executors.newSingleThreadExecutor();
    // get() blocks until the transfer finishes, so moved holds every byte before it is read. With
    // the transmitter's default settings, a failed copy would surface here as an
    // ExecutionException.
    TransitoryMessage result = executor.submit(transmitter).get();
    executor.shutdown();

    ObjectReader<String> reader = new ObjectReader<>(new ByteArrayInputStream(moved.toByteArray()));
    // Reads back exactly one object per argument, the same count that was written.
    for(int i = 0; i < args.length; i++)
    {
      System.out.println(reader.read());
    }
    System.out.println("troubled: " + result.isTroubled());
  }
}
