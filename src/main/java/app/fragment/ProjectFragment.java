/*
 * Fragment that inflates the fragment_project layout. newInstance ignores both of its parameters,
 * and setupViews, which is empty, runs before the layout is inflated.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class ProjectFragment extends Fragment {
    public static ProjectFragment newInstance(String param1, String param2) {
        return new ProjectFragment();
        }
    @Override
    public void onCreate (Bundle savedInstanceState) {super.onCreate(savedInstanceState);}
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupViews();  return inflater.inflate(com.zalvovik.app.R.layout.fragment_project, container, false); 
        }
    public void setupViews(){
        
        }
  
    }
