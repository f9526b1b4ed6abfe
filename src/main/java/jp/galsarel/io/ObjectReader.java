package jp.galsarel.io;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * 渡された入力ストリームから指定したクラスのオブジェクトを順番に読み込む機能を持つクラスです。
 * <p>入力ストリームから直接読み込むのでなくEmpressiaライブラリの機能を使って読み込むので、
 * 出力側もEmpressiaライブラリの機能を使って出力させてください。</p>
 */
public class ObjectReader<T> implements IObjectReader<T>
{
  private ObjectInputStream Target;

  public ObjectReader(InputStream target) throws IOException
  {
    //直列化用はヘッダがあるのでBufferedの方が便利

    this.Target = new ObjectInputStream(new BufferedInputStream(target));
  }

  /**
   *
   * @return 読み込んだオブジェクト
   * @throws IOException 入力ストリームの読み込みに失敗した場合
   * @throws ClassNotFoundException 読み込んだクラスが発見できない場合
   * @see java.io.ObjectOutputStream#writeObject(java.lang.Object) writeObject
   */
  @Override
  public T read() throws IOException, ClassNotFoundException
  {

    /*
     * ストリームの値はここでは検査せず利用者の判断に任せる。
     */

    return (T) this.Target.readObject();
  }

  /**
   * 受信用ストリームを閉じます。</br>
   * 関連するストリームも閉じるようにします。
   * @throws IOException 例外が発生した場合。
   */
  @Override
  public void close() throws IOException
  {
    this.Target.close();
  }
  
}
