// Stand-in for the app's sign-in screen (the sign-in service is not rebuilt): a name field (tag "name") and a
// sign-in button (tag "signIn"). Signing in finds the user's `Users` object by name in the storage stand-in
// (AVStorage) or creates it (isVIP false), stores the user for UserManager, posts UserLoginEvent and finishes.
package com.ss.berris.accounts;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVStorage;

import indi.shinado.piping.account.UserInfo;
import indi.shinado.piping.account.UserLoginEvent;
import indi.shinado.piping.account.UserManager;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class LoginActivity extends Activity {
    private EditText nameField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nameField = new EditText(this);
        nameField.setHint("Name");
        nameField.setTag("name");
        Button signIn = new Button(this);
        signIn.setText("Sign in");
        signIn.setTag("signIn");
        signIn.setOnClickListener(v -> signIn(nameField.getText().toString().trim()));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(nameField);
        layout.addView(signIn);
        setContentView(layout);
    }

    private void signIn(String name) {
        if (name.isEmpty()) {
            nameField.setError("Enter a name");
            return;
        }
        List<AVObject> found = AVStorage.find("Users", "name", name);
        if (!found.isEmpty()) {
            signedIn(found.get(0), name);
            return;
        }
        AVObject record = new AVObject("Users");
        record.put("name", name);
        record.put("isVIP", Boolean.FALSE);
        record.saveInBackground(e -> {
            if (e == null) {
                signedIn(record, name);
            } else {
                Toast.makeText(this, "Sign-in failed: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void signedIn(AVObject record, String name) {
        UserInfo user = new UserInfo(record.getObjectId(), name, false, Boolean.TRUE.equals(record.get("isVIP")));
        new UserManager(this).setUser(user);
        EventBus.getDefault().post(new UserLoginEvent(user));
        finish();
    }
}
