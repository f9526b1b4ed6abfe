/*
 * Makes a bulk read keep calling the wrapped stream until a minimum number of bytes has arrived,
 * rather than returning after one short read. The minimum comes from the constructor or
 * setLeastLength, and zero means the whole requested length.
 */
package jp.galsarel.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BlockingInputStream extends FilterInputStream
{
  private int LeastLength = 0;

  // コンストラクタ //////////////////////////////////////////////////////////////////////

  public BlockingInputStream(InputStream in)
  {
    super(in);
  }

  public BlockingInputStream(InputStream in, int leastLength)
  {
    this(in);
    this.setLeastLength(leastLength);
  }

  // メソッド //////////////////////////////////////////////////////////////////////////

  public void setLeastLength(int leastLength)
  {
    // Negative values are rejected with the value itself as the message; zero is allowed.
    if(0 <= leastLength)
    {
      this.LeastLength = leastLength;
    }
    else
    {
      throw new IllegalArgumentException(leastLength + "");
    }
  }

  @Override
  public int read(byte[] b, int off, int len) throws IOException
  {
    //指定したバイト数( このクラスでのleastLength )の値は読み込みを続ける。
    //read メソッドは len で読み込めるだけこのストリームから読み込むので
    //指定したバイト数分だけ読み込むにはreadの返値を調べる必要がある。

    int readedCount = 0; //読み込み済みバイト数
    int remainingCount = len; //このストリームから読み込むバイト数。

    // Example: a minimum of 10 with len 4 gives a target of 4, since no more than len fits.
    int leastLength = (this.LeastLength == 0) ? len : Math.min(this.LeastLength, len); //読むべきバイト数の設定。lenを超えては読めない。

    int readCount; //このストリームからの実際に読み込んだバイト数。

    while(readedCount < leastLength) //小計が leastLength 未満の間。
    {
      // Writes after the bytes already read and asks only for the space left.
      readCount = super.read(b, readedCount+off, remainingCount); //readして読み込んでいく。読み込めない場合は-1

      if(readCount == -1) //終端に達した場合は読み込めた分を返し、何も読めていなければ-1を返す。
      {
        return (readedCount == 0) ? -1 : readedCount;
      }

      readedCount += readCount; //小計
      remainingCount -= readCount; //残り読み込んだ数だけ引く
    }

    return readedCount; //小計を返す
  }
  
}
