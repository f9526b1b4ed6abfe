package jp.galsarel.io;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * 渡されたストリームにオブジェクトを出力する機能を持つクラスです。
 * <p>指定したストリームに直接書き込むのでなく、Empressiaライブラリにある受信用の関数で
 * オブジェクトを読み込むようにしてください。</p>
 */
public class ObjectWriter<T> implements IObjectWriter<T>
{
  private ObjectOutputStream Target;

  public ObjectWriter(OutputStream target) throws IOException
  {
    //直列化用のストリームはヘッダがあるのでBufferedの方が便利。内部もBuffered

    this.Target = new ObjectOutputStream(new BufferedOutputStream(target));
  }

  /**
   * オブジェクトを直列化し送信ストリームに送信します。
   * <p>本メソッドでは null の送信も可能にしているので送信するオブジェクトがnullの場合もあります。
   * null を送信したくない場合は継承してこのメソッドを再定義してください。</p>
   * @param object 送信するオブジェクト。null の場合も直列化して送信します。
   * @throws IOException 送信に失敗した場合
   */
  @Override
  public void write(T object) throws IOException
  {
    //オブジェクトを直列化して送信するだけ。

    this.Target.writeObject(object);
  }

  @Override
  public void flush() throws IOException
  {
    this.Target.flush();
  }

  /**
   * 送信用ストリームを閉じます。</br>
   * 関連するストリームも閉じるようにします。
   * @throws IOException 例外が発生した場合。
   */
  @Override
  public void close() throws IOException
  {
    this.Target.close();
  }
  
}
