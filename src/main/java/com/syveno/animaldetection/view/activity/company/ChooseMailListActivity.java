/*
 * Screen with no logic of its own: it only tells its ActivityPresenter base to use
 * ActivityStopShareDelegate as its delegate class.
 */
package com.syveno.animaldetection.view.activity.company;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.infrastructure.dto.company.PhoneInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录: the phone's contacts; the one tapped comes back as "PhoneInfo", with result code 4.
 */
public class ChooseMailListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the kit list layout and only retitles it, so its list view serves for contacts.
        setContentView(R.layout.activity_kit_list);
        ((TextView) findViewById(R.id.kit_list_title)).setText(R.string.input_customer_contact_name);
        // contacts and rows grow together in the same loop, so index n of each is the same
        // contact; the click handler depends on this.
        final List<PhoneInfo> contacts = new ArrayList<>();
        List<String> rows = new ArrayList<>();
        // The projection order fixes the column indexes read below: 0 is the display name, 1 the
        // number.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        // With a null cursor both lists stay empty and the screen shows no rows.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                PhoneInfo info = new PhoneInfo();
                info.setName(cursor.getString(0));
                info.setNumber(cursor.getString(1));
                contacts.add(info);
                // Two spaces separate name and number, e.g. a contact "Li" with "138..." shows as
                // "Li  138...".
                rows.add(info.getName() + "  " + info.getNumber());
            }
            cursor.close();
        }
        ListView list = (ListView) findViewById(R.id.kit_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes contacts directly because rows was filled in the same order;
                // result code 4 is what the caller must match, not RESULT_OK.
                setResult(4, new Intent().putExtra("PhoneInfo", contacts.get(position)));
                finish();
            }
        });
    }
}
