package jp.galsarel.io;

import java.io.IOException;

/**
 * オブジェクトを受信する機能を表すインターフェースです。
 * <p>受信する内容は読み込むストリームに依存し、往々にして<code>write</code>メソッド
 * とペアで使うことになります。</p>
 * <p>このクラスを実装する場合、以下の礼儀を守ってください。</p>
 * <ol>
 * <li>{@link IObjectWriter write}に対するreadを定義する。</li>
 * <li>{@link IObjectWriter write}にnullが渡された時の動作。
nullを受信する。</li>
 * <li>入力ストリームは終端に到達すると<tt>-1</tt>か<tt>null</tt>を返す。ので受信メソッドも
<code>null</code>を返す。（例外を送出しない）</li>
 * </ol>
 */
public interface IObjectReader<T>
{

  /**
   * オブジェクトの受信を行います。
   * @return 受信したオブジェクト
   * @throws IOException 受信に失敗した場合
   * @throws ClassNotFoundException クラスを逆直列化できない場合
   */
  public T read() throws IOException, ClassNotFoundException;


  /**
   * ストリームを閉じるようにします。
   * <p>関連するストリームも閉じるようにします。</p>
   * @throws IOException 閉じることが原因で発生した例外
   */
  public void close() throws IOException;

}
