/*
 * Reads back the line format of StringLineWriter, in which every literal backslash is doubled and
 * a lone backslash ending a line means the record continues on the next line. read joins one
 * record's lines, restores the backslashes and converts the text to T, either unchanged for String
 * or through a static valueOf(String).
 */
package jp.galsarel.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.regex.Pattern;

public class StringLineReader<T> implements IObjectReader<T>
{
  private String OutNewLine = "\r\n"; //変換後改行コード
  private Pattern EscapeReplacer; //エスケープ替えのパターン
  private Pattern NewLineReplacer; //改行替えのパターン
  private Pattern EndDetector;

  private BufferedReader Target;

  private Class<T> RebuildClass;

  public StringLineReader(InputStream target, Class<T> c)
  {
    this(target, c, Charset.defaultCharset());
  }

  public StringLineReader(InputStream target, Class<T> c, String encoding)
  {
    this(target, c, Charset.forName(encoding));
  }

  public StringLineReader(InputStream target, Class<T> c, Charset encoding)
  {
    this.Target = new BufferedReader(new InputStreamReader(target, encoding));
    this.EscapeReplacer = Pattern.compile("\\\\\\\\"); //エスケープを元に戻す
    this.NewLineReplacer = Pattern.compile(""); //改行を元に戻す
    this.EndDetector = Pattern.compile(""); //終端の判定用。
    
    this.RebuildClass = c; //変換するクラス
  }

  @Override
  public T read() throws IOException
  {
    StringBuilder source = new StringBuilder(); //ソース文字列を読み込むバッファ
    String Line = ""; //1行分を読み込むバッファ
    while((Line = this.Target.readLine()) != null) //終端まで読み続ける。
    {
      int count = 0; //数を数える。終端コードを発見する以上チェックしなければならない。
      // Every backslash in the line is counted; because literal backslashes come in pairs, an odd
      // count means the last one is a lone continuation marker.
      for(int startIndex = 0; (startIndex = Line.indexOf("\\", startIndex)) != -1; startIndex += 1)
      {
        count += 1;
      }

      source.append(Line); //行を張り付ける。

      if(count % 2 == 0) //終端コードの場合
      {
        break; //ループを抜ける。
      }
      else //終端コードじゃない場合
      {
        if(!Line.endsWith("\\")) //改行文字
        {
          throw new IOException("継続行の末尾がエスケープ文字ではありません。");
        }

        // Example: the line a\\b\ has three backslashes, so it continues and its final backslash
        // becomes OutNewLine; the next line, c, has none and ends the record.
        source.replace(source.length()-1, source.length(), this.OutNewLine); //改行文字の置き換え
      }
    }

    // Reaching the end of input, even after continuation lines, returns null and drops the partial
    // record.
    if(Line == null)
    {
      return null;
    }

    String rebuildable = this.EscapeReplacer.matcher(source).replaceAll("\\\\"); //エスケープ文字を元に戻す。

    if(this.RebuildClass.equals(String.class)) //Stringだった時は変換なし。
    {
      return (T)rebuildable;
    }

    try
    {
      // Example: Integer.class uses Integer.valueOf, invoked with a null receiver, so the method
      // must be static; reflection failures become IOException.
      Method rebuilder = this.RebuildClass.getMethod("valueOf", String.class); //変換用メソッドを調べる。
      return (T)rebuilder.invoke(null, rebuildable);
    }
    catch (NoSuchMethodException ex)
    {
      throw new IOException(ex);
    }
    catch (IllegalArgumentException ex) //指定したオブジェクトが正しくない場合。
    {
      throw new IOException(ex);
    }
    catch (IllegalAccessException ex)
    {
      throw new IOException(ex);
    }
    catch (InvocationTargetException ex)
    {
      throw new IOException(ex);
    }

  }

  @Override
  public void close() throws IOException
  {
    this.Target.close();
  }

  public void setOutNewLine(String outNewLine)
  {
    this.OutNewLine = outNewLine;
  }
}
