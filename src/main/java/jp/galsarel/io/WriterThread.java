/*
 * Runs as its own thread and writes the strings handed to write or writeLine, which only put them
 * in an unbounded queue and return. The loop takes one string at a time, writes it and flushes.
 * apoptosis stops the loop, writes whatever is still queued and then closes the Writer; an
 * interrupted wait or a failed write triggers the same shutdown from the thread itself.
 */
package jp.galsarel.io;

import java.io.IOException;
import java.io.Writer;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Writerへの並列書き込みを行うスレッドです。<br/>
 * コンストラクタの引数にWriterオブジェクトを渡し出力を行います。
 * <br/><br/>
 * 各メソッドはWriterオブジェクトをブロックしないので即時でリターンされると考えることが出来ます。
 * <br/><br/>
 * ■シャットダウンの方法について<br/>
 * apoptosisを呼ぶとそれまでに渡された文字列を書き込んでからWriterをクローズし、以後出力がなくなります。再利用する場合は新たにオブジェクトを生成してください。
 * Writerへの書き込みに失敗した場合も自身をクローズします。
 */
public class WriterThread extends Thread
{
  private boolean isAlive = true;
  private boolean isAutoClose;

  private Writer Output;
  private LinkedBlockingQueue<String> Queue = new LinkedBlockingQueue<>(); //(Capacity::∞)

  public WriterThread(Writer Output)
  {
    this.Output = Output;
  }

  @Override
  public void run()
  {
    while(isAlive)
    {
      try
      {
        this.Output.write(this.Queue.take());
        this.Output.flush();
      }
      catch(InterruptedException ex)
      {
        this.apoptosis();
      }
      catch(IOException ex)
      {
        this.apoptosis();
      }
    }
  }

  public void write(String string)
  {
    // Once shutdown begins, strings are dropped instead of queued.
    if(this.isAlive) //クローズ後は溜めない
    {
      this.Queue.offer(string);
    }
  }

  public void write(Object object)
  {
    this.write(object.toString());
  }

  public void writeLine(String string)
  {
    this.write(string + "\r\n");
  }

  public void writeLine(Object object)
  {
    this.write(object.toString() + "\r\n");
  }

  public void apoptosis()
  {
    this.isAlive = false;
    this.interrupt();

    // Joining is skipped when the loop itself calls this, since a thread waiting on itself would
    // never return.
    if(Thread.currentThread() != this) //書き込み中の文字列を書き終えるまで待つ
    {
      try
      {
        this.join();
      }
      catch(InterruptedException ignored){}
    }

    try
    {
      String rest; //まだ書き込まれていない文字列を書き込んでからクローズする
      while((rest = this.Queue.poll()) != null)
      {
        this.Output.write(rest);
      }
    }
    catch(IOException ignored){}

    try
    {
      this.Output.close();
    }
    catch(IOException ignored){}
  }

  public void setAutoClose(boolean isAutoClose)
  {
    this.isAutoClose = isAutoClose;
  }
}
