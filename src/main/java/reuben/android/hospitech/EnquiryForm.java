/*
 * Enquiry form for one product: the product name and the recipient address arrive as intent
 * extras, the email field is prefilled from the device accounts, and submit checks the fields in
 * order before handing a composed message to an email app. The submit handler builds the body in
 * querymail and SendMail reads it from there, so the two share that field. Once the chooser is
 * started the activity finishes.
 */
package reuben.android.hospitech;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Pattern;

public class EnquiryForm extends Activity
{
    EditText size;
    String product;
    TextView productdetails;
    TextView contactdetalis;
    TextView productname;
    TextView producttitle;
    String emailid;
    Button submit;
    /**
     * Mail body; reset and rebuilt on each submit press, then read by SendMail.
     */
    String querymail = "";
    String emailstring;
    Typeface titlefont;
    EditText nameofcompany;
    EditText nameofcontactperson;
    EditText address;
    EditText telno;
    EditText email;
    EditText brand;
    EditText variety;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry_form);
        // Both extras are read without checks; the intent must carry extras for getExtras() to be
        // non-null.
        product = getIntent().getExtras().getString("productname");
        emailid = getIntent().getExtras().getString("emailid");
        submit = (Button) findViewById(R.id.submitbutton);
        productname = (TextView) findViewById(R.id.productname);
        productdetails = (TextView) findViewById(R.id.productdetails);
        producttitle = (TextView) findViewById(R.id.productnametitle);
        contactdetalis = (TextView) findViewById(R.id.contactdetails);
        size = (EditText) findViewById(R.id.content);
        nameofcompany = (EditText) findViewById(R.id.nameofcompany);
        nameofcontactperson = (EditText) findViewById(R.id.nameofcontactperson);
        address = (EditText) findViewById(R.id.address);
        telno = (EditText) findViewById(R.id.telno);
        email = (EditText) findViewById(R.id.email);
        titlefont = Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/CAMBRIAI.TTF");
        productname.setText(product);
        submit.setTypeface(titlefont);
        productname.setTypeface(titlefont);
        producttitle.setTypeface(titlefont);
        productdetails.setTypeface(titlefont);
        contactdetalis.setTypeface(titlefont);
        size.setTypeface(titlefont);
        nameofcompany.setTypeface(titlefont);
        nameofcontactperson.setTypeface(titlefont);
        address.setTypeface(titlefont);
        email.setTypeface(titlefont);
        telno.setTypeface(titlefont);
        Log.d("email id is", "email+ " + emailid);
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        // When several accounts look like email addresses the last one wins; with none,
        // emailstring stays null.
        Account[] accounts = AccountManager.get(getBaseContext()).getAccounts();
        for (Account account : accounts)
        {
            if (emailPattern.matcher(account.name).matches())
            {
                emailstring = account.name;
            }
        }
        email.setText(emailstring);
        submit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Rebuild the mail body from scratch on every attempt
                querymail = "";
                // Fields are checked in a fixed order (content, company, contact person, address,
                // telephone) and only the first one that is blank after trimming gets an error;
                // later fields are not looked at until it is filled. Example: content "10 units"
                // and company "Alpha" with the rest empty give an error on contact person only.
                if (size.getText().toString().trim().equals(""))
                {
                    size.setError("Field required..");
                }
                else
                {
                    querymail = querymail + "\nContent:" + size.getText().toString();
                    if (nameofcompany.getText().toString().trim().equals(""))
                    {
                        nameofcompany.setError("Field required..");
                    }
                    else
                    {
                        querymail = querymail + "\nName of Company:" + nameofcompany.getText().toString();
                        if (nameofcontactperson.getText().toString().trim().equals(""))
                        {
                            nameofcontactperson.setError("Field required..");
                        }
                        else
                        {
                            querymail = querymail + "\nName of Contact Person:" + nameofcontactperson.getText().toString();
                            if (address.getText().toString().trim().equals(""))
                            {
                                address.setError("Field required..");
                            }
                            else
                            {
                                querymail = querymail + "\nAddress:" + address.getText().toString();
                                if (telno.getText().toString().trim().equals(""))
                                {
                                    telno.setError("Field required..");
                                }
                                else
                                {
                                    querymail = querymail + "\nTel No:" + telno.getText().toString();
                                    // Email is appended without a check, so it may be empty.
                                    // Example body: "\nContent:10 units\nName of
                                    // Company:Alpha\n…\nTel No:123\nEmail:" followed by the field
                                    // text.
                                    querymail = querymail + "\nEmail:" + email.getText().toString();
                                    SendMail(querymail);
                                    // Finishes right after starting the chooser, also when no
                                    // email app was found.
                                    finish();
                                }

                            }

                        }
                    }
                }
            }
        });
    }

    /**
     * Builds an ACTION_SEND intent of type message/rfc822 so the chooser offers email apps,
     * addressed to emailid with the subject "Enquiry of " plus the product name. The body is taken
     * from the querymail field, which holds the same text as emailText when called from submit.
     * With no app to handle it, a toast is shown and nothing is sent.
     */
    void SendMail(String emailText)
    {
        String emailAddress =  emailid;
        String subject = "Enquiry of " + product;
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
        email.putExtra(Intent.EXTRA_SUBJECT, subject);
        email.putExtra(Intent.EXTRA_TEXT, querymail);
        try
        {
            startActivity(Intent.createChooser(email, "Send mail..."));
        }
        catch (ActivityNotFoundException ex)
        {
            Toast.makeText(getBaseContext(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

}
