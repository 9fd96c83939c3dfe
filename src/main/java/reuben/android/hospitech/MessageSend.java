/*
 * Composes an SMS enquiry about one product and sends it to the phone number passed in the intent.
 * The screen switches between a preview mode (message text, edit and send controls) and an edit
 * mode (a text box and ok), animating one set out and the other in. messagetobesent is the text
 * they share: edit mode loads it, ok writes it back, and send delivers it. Send asks for
 * confirmation first and closes the activity after a send that throws nothing.
 */
package reuben.android.hospitech;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Pattern;

public class MessageSend extends Activity
{
    EditText edit;
    TextView edittext;
    String possibleEmail;
    TextView send;
    String product;
    String phonenumber;
    TextView messagecontent;
    TextView ok;
    /**
     * Current message text; set at start from the product and account email, replaced by ok, and
     * sent by send.
     */
    String messagetobesent;
    Typeface titlefont;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_send);
        final Animation moveleft = AnimationUtils.loadAnimation(getBaseContext(), R.anim.moveleft);
        final Animation moveright = AnimationUtils.loadAnimation(getBaseContext(), R.anim.moveright);
        final Animation translateleft = AnimationUtils.loadAnimation(getBaseContext(), R.anim.translateleft);
        final Animation translateright = AnimationUtils.loadAnimation(getBaseContext(), R.anim.translateright);
        edit = (EditText) findViewById(R.id.edit);
        edittext = (TextView) findViewById(R.id.edittext);
        ok = (TextView) findViewById(R.id.ok);
        messagecontent = (TextView) findViewById(R.id.messagecontent);
        product = getIntent().getExtras().getString("productname");
        phonenumber = getIntent().getExtras().getString("phonenumber");
        send = (TextView) findViewById(R.id.send);
        titlefont = Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/CAMBRIAI.TTF");
        edit.setTypeface(titlefont);
        edittext.setTypeface(titlefont);
        ok.setTypeface(titlefont);
        messagecontent.setTypeface(titlefont);
        send.setTypeface(titlefont);
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        Account[] accounts = AccountManager.get(getBaseContext()).getAccounts();
        // The last matching account name wins. With none, possibleEmail stays null and the message
        // leaves the email id out.
        for (Account account : accounts)
        {
            if (emailPattern.matcher(account.name).matches())
            {
                possibleEmail = account.name;
            }
        }
        // Starts in preview mode: the edit controls are hidden and ok cannot be clicked.
        edit.setVisibility(View.INVISIBLE);
        ok.setVisibility(View.INVISIBLE);
        ok.setClickable(false);
        messagetobesent = "I am interested in your product " + product + (possibleEmail == null ? "" : " and my email id is " + possibleEmail);
        messagecontent.setText(messagetobesent);
        edittext.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Animates the preview controls out and, after 100 ms, switches to edit mode and
                // loads the current text into the box. The clickable flags change as well, so the
                // views of the hidden mode take no taps.
                messagecontent.startAnimation(moveleft);
                edittext.startAnimation(moveleft);
                send.startAnimation(moveleft);
                new Handler().postDelayed(new Runnable()
                {
                    public void run()
                    {
                        messagecontent.setVisibility(View.INVISIBLE);
                        edittext.setVisibility(View.INVISIBLE);
                        send.setVisibility(View.INVISIBLE);
                        edit.setVisibility(View.VISIBLE);
                        ok.setVisibility(View.VISIBLE);
                        edit.startAnimation(translateleft);
                        ok.startAnimation(translateleft);
                        edit.setText(messagetobesent);
                        ok.setClickable(true);
                        edittext.setClickable(false);
                        send.setClickable(false);
                    }
                }, 100);

            }
        });
        ok.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (edit.getText().toString() != null)
                {
                    // The edited text, with a leading space, replaces the message: typing Hello
                    // gives " Hello".
                    messagetobesent = " " + edit.getText().toString();
                    messagecontent.setText(messagetobesent);
                }
                // Mirrors the edit step: animate the edit controls out, then after 100 ms bring
                // preview mode back with the new text and restore its clickable flags.
                edit.startAnimation(translateright);
                ok.startAnimation(translateright);
                new Handler().postDelayed(new Runnable()
                {
                    public void run()
                    {
                        edit.setVisibility(View.INVISIBLE);
                        ok.setVisibility(View.INVISIBLE);

                        messagecontent.setVisibility(View.VISIBLE);
                        edittext.setVisibility(View.VISIBLE);
                        send.setVisibility(View.VISIBLE);
                        messagecontent.startAnimation(moveright);
                        edittext.startAnimation(moveright);
                        send.startAnimation(moveright);
                        ok.setClickable(false);
                        edittext.setClickable(true);
                        send.setClickable(true);
                    }
                }, 100);
            }
        });
        send.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Log.i("Send SMS", "");
                String phoneNo = phonenumber;
                // Nothing is sent until YES is pressed in this confirmation dialog; NO only closes
                // it.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(MessageSend.this);
                alertDialog.setTitle(getBaseContext().getResources().getString(R.string.app_name));
                alertDialog.setMessage("Do you want to send message?");
                alertDialog.setIcon(R.drawable.ic_launcher);
                alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        try
                        {
                            SmsManager smsManager = SmsManager.getDefault();
                            // Sent in as many parts as the text needs, with no sent or delivery
                            // callbacks, so "sent Successfully" only means no exception was thrown.
                            smsManager.sendMultipartTextMessage(phoneNo, null, smsManager.divideMessage(messagetobesent), null, null);
                            Toast.makeText(getApplicationContext(), "SMS sent Successfully.", Toast.LENGTH_LONG).show();
                            // Closes only on success; on failure the activity stays open so the
                            // user can try again.
                            finish();
                        }
                        catch (Exception e)
                        {
                            Toast.makeText(getApplicationContext(), "SMS faild, please try again.", Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                    }
                });
                alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.cancel();
                    }
                });


                alertDialog.show();
            }
        });
    }
}
