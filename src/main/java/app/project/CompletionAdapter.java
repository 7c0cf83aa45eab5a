/*
 * Shows completion candidates in a RecyclerView and, when a row is tapped, swaps the word typed
 * before the cursor for that row's content. Each row is a map holding the strings name,
 * description, content, cursorIncrement and type. When a row is bound, the adapter reads the live
 * cursor and the shared prefix field and works out the range to replace. The click handler keeps
 * those bound values and applies them later. The list object is the controller's candidates list,
 * which the controller clears, refills and then re-notifies.
 */
package app.project;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvovik.app.R;

import io.github.rosemoe.sora.widget.CodeEditor;

import java.util.List;
import java.util.Map;

import io.github.rosemoe.sora.text.Content;

import app.util.UiUtils;

/* 创建自动完成列表的Adapter */
public class CompletionAdapter extends RecyclerView.Adapter<CompletionAdapter.CompletionHolder> {
	
	/**
	 * Every map must have all five keys, because onBindViewHolder calls toString on each value and
	 * a missing key throws NullPointerException.
	 */
	public List<Map<String,Object>> items;
	public int selectedIndex = 0;
	public CodeEditor editor;
	/**
	 * Must be set before any row is bound; the controller assigns it on the UI thread, with the
	 * refreshed list.
	 */
	public CompletionController.IdentifierInfo prefix;
	public EditorFragment fragment;
	/**
	 * Every bind overwrites this field, so it holds the offset of whichever row was bound last,
	 * not of any one row.
	 */
	public int insertOffset = 0;
	public Activity activity;
	
	public static class CompletionHolder extends RecyclerView.ViewHolder {
		
		public ImageView icon;
		public TextView title;
		public TextView description;
		public LinearLayout container;
		
		public CompletionHolder(View v) {
			super(v);
		    icon = v.findViewById(R.id.completion_icon);
		    title = v.findViewById(R.id.completion_title);
			description = v.findViewById(R.id.completion_description);
		    container = v.findViewById(R.id.completion_container);
		    
		}
	}
	
	/**
	 * The editor and activity are read once here, so the fragment's codeEditor must already exist
	 * when the adapter is built.
	 */
	public CompletionAdapter(List<Map<String,Object>> items, EditorFragment fragment) {
		this.fragment = fragment;
		this.editor = fragment.codeEditor;
		this.activity = fragment.getActivity();
		this.items = items;
	}
	
	/**
	 * The position must be inside the list; notifyItemRemoved lets the RecyclerView drop just that
	 * row instead of rebinding all of them.
	 */
	public void removeItem(int position) {
		items.remove(position);
		notifyItemRemoved(position);
	}
	
    @Override
	public void onBindViewHolder(CompletionHolder holder, int position) {
		
		// The start of the cursor range becomes the end of the text that is replaced on click.
		int pos = editor.getCursorRange().getStartIndex();
		
		int line = editor.getCursor().getRightLine();
		int col = editor.getCursor().getRightColumn();
		String lineStr = editor.getText().getLine(line).toString();
		
		Map<String,Object> item = items.get(position);
		final String name = item.get("name").toString();
		String description = item.get("description").toString();
		String content = item.get("content").toString();
		String cursorIncrementStr = item.get("cursorIncrement").toString();
		int cursorIncrement = 0;
		// "max" or "-1" puts the cursor after the whole content; any other value must parse as an
		// int, or binding throws NumberFormatException.
		if (cursorIncrementStr.equals("max") || cursorIncrementStr.equals("-1") ) {
			cursorIncrement = content.length();
		} else {
			cursorIncrement = Integer.valueOf(cursorIncrementStr);
		}
		String type = item.get("type").toString();
		
        holder.title.setText(name);
		holder.description.setText(description);
		
		// This is the document index where the typed prefix starts. Example: cursor at 120 with
		// prefix "di" gives 118, so replace(118, 120, content) overwrites "di".
		this.insertOffset = pos - prefix.textBeforeCursor.length();
		
		holder.icon.setVisibility(View.VISIBLE);
		if (type.equals("html_tag")) {
			// For tags the range also covers the '<' delimiter: "<di" at 117–120 gives offset 117.
			// The cursor increment drops by one, so the cursor still lands at the increment
			// counted from the replaced start.
			insertOffset --;
			holder.icon.setImageResource(R.drawable.ic_html_tag);
			cursorIncrement--;
		}
		else if (type.equals("html_attribute")) {
			// In attr mode, double quotes are stripped from the inserted text and the cursor goes
			// one place further left.
			if (fragment.mode.equals("attr")) {
				content=content.replaceAll("\"","");
				cursorIncrement--;
			}
			holder.icon.setImageResource(R.drawable.ic_html_attribute);
		}
		else if (type.equals("css_name")) holder.icon.setImageResource(R.drawable.ic_css_name);
		else if (type.equals("css_value")) holder.icon.setImageResource(R.drawable.ic_css_value);
		else if (type.equals("javascript")) holder.icon.setImageResource(R.drawable.ic_javascript);
		else if (type.equals("php")) holder.icon.setImageResource(R.drawable.ic_php);
		else holder.icon.setVisibility(View.INVISIBLE);
		
		// Final copies are needed because content and cursorIncrement are reassigned above, and
		// lambdas capture only effectively final locals; the offset is this row's, since the
		// field is overwritten by the next bind.
		final Content text = fragment.codeEditor.getText();
		final String checkContent = content;
		final int checkCursor = cursorIncrement;
		final int checkOffset = insertOffset;
		
		/* 为每个补全行设置事件
		 * 点击后用补全内容替换光标前已输入的文本*/
		holder.container.setOnClickListener((v) -> applyCompletion(text, checkOffset, pos, checkContent, line, col, checkCursor, v));
	}
	
		/**
		 * Replaces [offset, position) with the content, then puts the cursor on the bound line at
		 * col minus the prefix length plus the increment. The prefix length is read from the field
		 * as it stands at click time. Any exception is shown in an alert dialog with the exception
		 * text instead of being thrown.
		 */
		private void applyCompletion(final Content editable, final int offset, final int position, final String checkContent, final int line, final int col, final int checkCursor, View v) {
			
			try {
				
				editable.replace(offset, position, checkContent);
				editor.setSelection(line, col - prefix.textBeforeCursor.length()+checkCursor);
				fragment.onCompletionInserted(false);
				
			} catch (Exception e) {
				
				UiUtils.showAlertDialog(fragment.getActivity(), "错误", e.toString(), "", "", (dialog, which) -> onAlertPositive(dialog, which), (dialog, which) -> onAlertNegative(dialog, which));
			}
			
		}
		
	    /**
	     * Both dialog button handlers have empty bodies, so the buttons take no action of their
	     * own.
	     */
	    public static void onAlertPositive(android.content.DialogInterface dialog, int which) {}
		public static void onAlertNegative(android.content.DialogInterface dialog, int which) {}
    
    @Override
    public CompletionHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View v = 
			LayoutInflater.from(parent.getContext())
			.inflate(R.layout.completion_item, parent, false);
        return new CompletionHolder(v);
    }



    @Override
    public int getItemCount() {
        return items.size();
    }
}
