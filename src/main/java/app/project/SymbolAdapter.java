/*
 * Lists symbol strings and inserts them through the fragment's WebView. A tap or long press builds
 * a script that defines FH as the escaped symbol and MS as 0 for a tap or 1 for a long press, then
 * appends handler code. That handler code comes from the editorSymboEvent preference, or from a
 * bundled asset when the preference is not set. The script is evaluated in the WebView, and its
 * result is not used.
 */
package app.project;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.FileUtils;

import com.zalvovik.app.R;

import java.util.List;
import java.util.Map;

public class SymbolAdapter extends RecyclerView.Adapter<SymbolAdapter.SymbolHolder> {
	
	public List<Map<String,Object>> items;
	public EditorFragment fragment;
	public int currentPosition = 0; 
	public Activity activity;
	
	public static class SymbolHolder extends RecyclerView.ViewHolder {
		
		public TextView label;
		public RelativeLayout container;
		
		public SymbolHolder(View v) {
			super(v);
		    label = v.findViewById(R.id.symbol_text);
		    container = v.findViewById(R.id.symbol_container);
		    
		}
	}
	
	public SymbolAdapter(List<Map<String,Object>> items, EditorFragment fragment) {
		this.fragment = fragment;
		this.activity = fragment.getActivity();
		this.items = items;
	}
	
	/**
	 * The position must be inside the list; only that row is notified as removed.
	 */
	public void removeItem(int position) {
		items.remove(position);
		notifyItemRemoved(position);
	}
	
	@Override
	public SymbolHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = 
			LayoutInflater.from(parent.getContext())
			.inflate(R.layout.symbol_item, parent, false);
		return new SymbolHolder(v);
	}
	
	@Override
	public void onBindViewHolder(SymbolHolder holder, int position) {
		
		// Each map must have a "name" key, or binding throws NullPointerException.
		final String text = items.get(position).get("name").toString();
	    
		holder.label.setText(text);
		
	    holder.container.setOnClickListener(new View.OnClickListener() {
	    		@Override public void onClick(View v) {
	    			
	    			insertSymbol(text, 0);
	    		}
	    	});
		
		holder.container.setOnLongClickListener((v) -> onItemLongClick(text, v));
    }
    
		/**
		 * Returning true consumes the long press, so the tap handler does not also insert the
		 * symbol.
		 */
		private boolean onItemLongClick(final String text, View v) {
			insertSymbol(text, 1);
			return true;
		}
	
	public void insertSymbol(String rawSymbol, int mode) {
		// MS：单击时为0，长按时为1
		WebView wv = fragment.webView;
		
		// Escapes backslashes, double quotes and line breaks so the symbol stays one JS string
		// literal, e.g. a"b becomes a\"b.
		String symbol = rawSymbol.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
		// The asset holding the default handler is read on every call, because Java evaluates the
		// default argument even when the preference exists.
		String js = "var FH=\""+symbol+"\";var MS="+mode+";"+fragment.preferences.getString("editorSymboEvent", FileUtils.readAsset(activity, "web_doc_gux/symbolEvent.js"));
		
		// A null callback means the script's return value is discarded.
		wv.evaluateJavascript(js, null);
		
	}
	
    @Override
    public int getItemCount() {
        return items.size();
    }

}
