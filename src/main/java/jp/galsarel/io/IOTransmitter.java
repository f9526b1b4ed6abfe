/*
 * Copies bytes from an input stream to an output stream, either until the input ends or for an
 * exact byte count, and reports the outcome as a TransitoryMessage instead of throwing. setInput
 * and setOutput must be called first. Both transfer loops size each read from available(), flush
 * the output whenever nothing is waiting, and by default close the input afterwards; the output is
 * never closed. call runs the unbounded transfer so the copy can be submitted to an executor, and
 * by default rethrows the stored exception.
 */
package jp.galsarel.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import jp.galsarel.util.TransitoryMessage;

public class IOTransmitter implements Callable<TransitoryMessage>
{
  private boolean isCloseInput = true; //入力にclose使用
  private boolean isThrowException = true; //例外を送出する。

  private InputStream From;
  private OutputStream To;

  public TransitoryMessage transfer()
  {
    try
    {
      byte[] buffer = new byte[0];

      try
      {
        while(true)
        {
          int nowAvailable = this.From.available();

          // When nothing is buffered the output is flushed before the read that may block, so data
          // already written is not held back while waiting; the read then asks for one byte.
          if(nowAvailable == 0)
          {
            this.To.flush();
            nowAvailable = 1;
          }

          // The buffer only grows, to the largest available() seen so far.
          if (nowAvailable > buffer.length)
          {
            buffer = new byte[nowAvailable]; //長くなった場合newする
          }

          int readCount = this.From.read(buffer, 0, nowAvailable);

          if(readCount == -1)
          {
            this.To.flush();
            break;
          }

          this.To.write(buffer, 0, readCount);
        }
      }
      finally
      {
        if(this.isCloseInput())
        {
          this.From.close();
        }
      }
    }
    catch(IOException ex)
    {
      // An IOException from reading, writing or closing the input becomes a message carrying that
      // exception.
      return new TransitoryMessage(ex.getMessage(), ex);
    }
    return TransitoryMessage.NORM_MESSAGE;
  }

  public TransitoryMessage transfer(int length)
  {
    int transferedCount = 0;
    try
    {
      byte[] buffer = new byte[0];
      try
      {
        while(true)
        {
          int nowAvailable = this.From.available();

          if(nowAvailable == 0)
          {
            this.To.flush();
            nowAvailable = 1;
          }

          if (nowAvailable > buffer.length)
          {
            buffer = new byte[nowAvailable]; //長くなった場合newする
          }

          int wantToReadCount = nowAvailable;

          if((length-transferedCount) < nowAvailable) //必要な数が現段階の利用可能数より少ない場合。
          {
            wantToReadCount = (length-transferedCount); //必要な数だけ読む。
          }

          int readCount = this.From.read(buffer, 0, wantToReadCount);

          if(readCount == -1)
          {
            return new TransitoryMessage("指定バイト数の転送前に終端がきました。", null);
          }

          this.To.write(buffer, 0, readCount);

          transferedCount += readCount;

          // Example: length 10 with 4 and then 8 available reads 4, then only 6, reaching 10 and
          // stopping.
          if(transferedCount == length)
          {
            this.To.flush();
            break;
          }
          else if(transferedCount > length)
          {
            return new TransitoryMessage("指定バイト数より多く転送されてしまいました。", null);
          }
        }
      }
      finally
      {
        if(this.isCloseInput())
        {
          this.From.close();
        }
      }
    }
    catch(IOException ex)
    {
      return new TransitoryMessage(ex.getMessage(), ex);
    }
    return TransitoryMessage.NORM_MESSAGE;
  }

  public void setInput(InputStream from)
  {
    this.From = from;
  }
  public void setOutput(OutputStream to)
  {
    this.To = to;
  }

  @Override
  public TransitoryMessage call() throws Exception
  {
    TransitoryMessage result = this.transfer(); //call関数の返値はTransitoryMessageだが、設定により例外を送出する。

    if(result.isTroubled() && this.isThrowException())
    {
      throw result.getException();
    }

    return result;
  }

  public boolean isCloseInput()
  {
    return this.isCloseInput;
  }

  public boolean isThrowException()
  {
    return this.isThrowException;
  }

  public void setCloseInput(boolean isCloseInput)
  {
    this.isCloseInput = isCloseInput;
  }

  public void setThrowException(boolean isThrowException)
  {
    this.isThrowException = isThrowException;
  }
}
