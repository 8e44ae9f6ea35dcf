/*
 * Token-style input whose tokens are Person objects. Each token is drawn from an inflated layout
 * that shows the person's name and email through a string template. Free text becomes a Person
 * only when it contains an '@'.
 */
package com.caldedor.mildred.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldedor.mildred.R;
import com.heapanalytics.android.internal.HeapInternal;
import com.tokenautocomplete.TokenCompleteTextView;

public class ContactsCompletionView extends TokenCompleteTextView<Person>
{

    public ContactsCompletionView(Context context)
    {
        super(context);
    }

    public ContactsCompletionView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ContactsCompletionView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected View getViewForObject(Person person)
    {
        LayoutInflater l = (LayoutInflater)getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflating against the parent supplies matching layout params, while attachToRoot false
        // leaves adding the view to the caller.
        LinearLayout view = (LinearLayout)l.inflate(R.layout.sharing_contact_token, (ViewGroup)getParent(), false);

        TextView username = (TextView)view.findViewById(R.id.username);
        HeapInternal.suppress_android_widget_TextView_setText(username, getResources().getString(R.string.sharing_person_name_email_template, person.getName(), person.getEmail()));
        return view;
    }

    @Override
    protected Person defaultObject(String completionText)
    {
        //Stupid simple example of guessing if we have an email or not
        int index = completionText.indexOf('@');
        // Text without '@' yields no object. For text with '@' at index 3, the name is the first
        // three characters and the email is the whole text.
        if (index == -1)
        {
            return null;
        }
        else
        {
            return new Person(completionText.substring(0, index), completionText);
        }
    }
}
