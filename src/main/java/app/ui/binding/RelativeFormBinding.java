/*
 * Wraps the relativeForm layout, whose RelativeLayout root holds four TextViews, two ImageViews, a
 * CheckBox and three EditTexts. inflate builds the views and hands the root to bind. bind looks up
 * the ten children in field order and, when all exist, stores them with the root in one
 * constructor call. The first missing child ends the lookups and makes bind throw a
 * NullPointerException naming its id, so no field of a returned binding is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvovik.app.AppResources;

public final class RelativeFormBinding implements ViewBinding
{
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    /**
     * Filled from the relativeLabel1 id, while label2 uses the plain label2 id.
     */
    @NonNull
    public final TextView label1;

    @NonNull
    public final TextView label2;

    /**
     * Filled from the relativeIcon id.
     */
    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final EditText nameInput;

    @NonNull
    public final EditText emailInput;

    @NonNull
    public final EditText extraInput;

    /**
     * Argument order must match the final call in bind. The three EditText and four TextView
     * parameters share types, so a swap would compile and bind the wrong view.
     */
    public RelativeFormBinding(@NonNull RelativeLayout root,
                               @NonNull TextView title,
                               @NonNull TextView subtitle,
                               @NonNull TextView label1,
                               @NonNull TextView label2,
                               @NonNull ImageView icon,
                               @NonNull ImageView avatar,
                               @NonNull CheckBox checkBox,
                               @NonNull EditText nameInput,
                               @NonNull EditText emailInput,
                               @NonNull EditText extraInput)
    {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;

        this.label1 = label1;
        this.label2 = label2;

        this.icon = icon;
        this.avatar = avatar;
        this.checkBox = checkBox;

        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.extraInput = extraInput;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot()
    {
        return root;
    }

    @NonNull
    public static RelativeFormBinding inflate(@NonNull LayoutInflater inflater)
    {
        // Inflates detached, with no parent layout params; the caller adds getRoot() to a
        // hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RelativeFormBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent)
    {
        // The inflater never attaches. parent only shapes the root's layout params, and the manual
        // addView below needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(AppResources.Layouts.relativeForm, parent, false);

        if (attachToParent)
            parent.addView(root);

        return bind(root);
    }

    @NonNull
    public static RelativeFormBinding bind(@NonNull View rootView)
    {
        // No cast happens before the lookups. Each step sets id before searching, so at the throw
        // id names the first child that came back null.
        int id = AppResources.Ids.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);

        if (title != null)
        {
            id = AppResources.Ids.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);

            if (subtitle != null)
            {
                id = AppResources.Ids.relativeLabel1;
                TextView label1 = ViewBindings.findChildViewById(rootView, id);

                if (label1 != null)
                {
                    id = AppResources.Ids.label2;
                    TextView label2 = ViewBindings.findChildViewById(rootView, id);

                    if (label2 != null)
                    {
                        id = AppResources.Ids.relativeIcon;
                        ImageView icon = ViewBindings.findChildViewById(rootView, id);

                        if (icon != null)
                        {
                            id = AppResources.Ids.avatar;
                            ImageView avatar = ViewBindings.findChildViewById(rootView, id);

                            if (avatar != null)
                            {
                                id = AppResources.Ids.checkBox;
                                CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);

                                if (checkBox != null)
                                {
                                    // For example, if title through checkBox exist but nameInput
                                    // does not, emailInput and extraInput are never searched and
                                    // the message names Ids.nameInput.
                                    id = AppResources.Ids.nameInput;
                                    EditText nameInput = ViewBindings.findChildViewById(rootView, id);

                                    if (nameInput != null)
                                    {
                                        id = AppResources.Ids.emailInput;
                                        EditText emailInput = ViewBindings.findChildViewById(rootView, id);

                                        if (emailInput != null)
                                        {
                                            id = AppResources.Ids.extraInput;
                                            EditText extraInput = ViewBindings.findChildViewById(rootView, id);

                                            if (extraInput != null)
                                            {
                                                // The cast to RelativeLayout comes only after all
                                                // ten lookups succeed, so a root of another type
                                                // with every child present throws ClassCastException
                                                // here.
                                                return new RelativeFormBinding((RelativeLayout) rootView, title, subtitle, label1, label2, icon, avatar, checkBox, nameInput, emailInput, extraInput);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName maps the numeric id to its resource name, so the message shows which
        // view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
