/*
 * Exposes editor actions to JavaScript running in a WebView. Each @JavascriptInterface method
 * hands its work to the host fragment's main-thread handler, because the WebView calls these
 * methods on a background thread, and the private helpers then act on host.codeEditor or on the
 * host's panel. Calls that carry a null string, or the text "null", are dropped before anything is
 * posted.
 */
package app.project;

import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import io.github.rosemoe.sora.widget.CodeEditor;

import app.util.UiUtils;

import app.ui.binding.HomeBinding;

public class EditorJsBridge {
	public EditorFragment host;
	public CodeEditor editor;
	public HomeBinding binding;
	public Context context;
	public final Handler handler;
	public Runnable pendingTask;
	
	/**
	 * editor, binding and handler are copied from host here, so host's codeEditor, binding and
	 * mainHandler must already be set; the methods below read host's fields directly instead.
	 */
	public EditorJsBridge(Context context , EditorFragment host) {
		this.context = context;
		this.host = host;
		editor = host.codeEditor;
		binding = host.binding;
		handler = host.mainHandler;
	}
	  private void showToast(String message){
		    UiUtils.showToast(host.getActivity(),message);
		 }
	  private void applyFormatted(final String formatted) {
		    host.updataCODE(formatted);
		  }
	 private void moveUpCursor() {
		    host.codeEditor.moveSelectionUp();
		  }
		 private void moveDownCursor() {
		    host.codeEditor.moveSelectionDown();
		  }
		 
		  private void moveLeftCursor() {
		    host.codeEditor.moveSelectionLeft();
		  }
		 
		  private void moveRightCursor() {
		    host.codeEditor.moveSelectionRight();
		  }
		 
		  private void indentCode() {
		    host.codeEditor.indentOrCommitTab();
		  }
		 
		  /**
		   * Inserts the text at the given cursor value unchanged, then hides the host's panel, so
		   * each symbol pick closes it.
		   */
		  private void insertSymbolAt(final String symbol,final int cursor) {
		    // 插入符号
		    host.codeEditor.insertText(symbol, cursor);
		 
		    //隐藏面板
		    host.setPanelVisible(false);
		  }
		 
		  @JavascriptInterface
		  public void callBackFormat(final String formatted) {
		    if (formatted == null || formatted.equals("null")) {
		      return;
		    }
		    // The formatted text replaces the editor's code through host.updataCODE, on the main
		    // thread.
		    host.mainHandler.post(() -> applyFormatted(formatted));
		  }
		 
		  @JavascriptInterface
		  public void toast(final String message) {
		    if (message == null || message.equals("null")) {
		      return;
		    }
		    host.mainHandler.post(() -> showToast(message));
		  }
		 
		  @JavascriptInterface
		  public void moveUp() {
		    host.mainHandler.post(()-> moveUpCursor());
		  }
		 
		  @JavascriptInterface
		  public void moveDown() {
		    host.mainHandler.post(()-> moveDownCursor());
		  }
		 
		  @JavascriptInterface
		  public void moveLeft() {
		    host.mainHandler.post(()-> moveLeftCursor());
		  }
		 
		  @JavascriptInterface
		  public void moveRight() {
		    host.mainHandler.post(()-> moveRightCursor());
		  }
		 
		  @JavascriptInterface
		  public void indent() {
		    host.mainHandler.post(()-> indentCode());
		  }
		 
		  @JavascriptInterface
		  public void insertSymbol(final String symbol, final int cursor) {
		    if (symbol == null || symbol.equals("null")) {
		      return;
		    }
		    host.mainHandler.post(()-> insertSymbolAt(symbol, cursor));
		  }
}
