/*
 * Drives the two contact screens a product offers, each through its real activity under
 * Robolectric. One test fills the enquiry form in stages and checks its validation and the mail it
 * hands to a chooser; the other edits and sends an SMS through a stubbed SMS service, so the
 * multipart split can run. A device account added before each test supplies the buyer's address
 * that both screens show.
 */
package reuben.android.hospitech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.internal.telephony.ISms;

import java.lang.reflect.Proxy;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EnquiryTest {
	/**
	 * Runs before each test; EnquiryForm prefills its email field and MessageSend its message from
	 * this account's name.
	 */
	@Before
	public void deviceAccount() {
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
				.addAccount(new Account("buyer@example.com", "com.google"));
	}

	private static String text(TextView view) {
		return view.getText().toString();
	}

	@Test
	public void enquiryFormChecksTheFieldsInOrderThenMailsTheEnquiry() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnquiryForm.class)
				.putExtra("productname", "Hospital bed").putExtra("emailid", "sales@example.com");
		EnquiryForm form = Robolectric.buildActivity(EnquiryForm.class, intent).setup().get();
		assertEquals("buyer@example.com", text(form.email));

		form.size.setText("Ten beds");
		form.address.setText("1 Main Road");
		form.submit.performClick();
		// On this first pass company name, contact person and phone are empty: the company name
		// carries the error, size and address carry none, and no mail starts.
		assertNull(form.size.getError());
		assertEquals("Field required..", form.nameofcompany.getError());
		assertNull(form.address.getError());
		assertNull(shadowOf(form).getNextStartedActivity());

		form.nameofcompany.setText("City Hospital");
		form.nameofcontactperson.setText("Dr. Rao");
		form.telno.setText("5550199");
		form.submit.performClick();
		// Once every field is filled, the mail goes out through a chooser whose wrapped intent
		// carries the recipient from the emailid extra, a subject built from productname and a
		// body listing each field on its own line.
		Intent chooser = shadowOf(form).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("sales@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Enquiry of Hospital bed", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("\nContent:Ten beds\nName of Company:City Hospital\nName of Contact Person:Dr. Rao"
				+ "\nAddress:1 Main Road\nTel No:5550199\nEmail:buyer@example.com", mail.getStringExtra(Intent.EXTRA_TEXT));
		// The form finishes itself after handing the mail on.
		assertTrue(form.isFinishing());
	}

	/**
	 * The stubbed service answers asBinder with a new Binder, int methods with 1, boolean methods
	 * with false and all others with null, which is enough for SmsManager to divide and send the
	 * text.
	 */
	@Test
	public void smsIsEditedThenSentToTheNumber() {
		// The device's SMS service, which SmsManager asks for the subscription when it divides a text.
		ShadowServiceManager.addBinderService("isms", ISms.class, (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(),
				new Class<?>[] { ISms.class }, (proxy, method, args) -> method.getName().equals("asBinder") ? new Binder()
						: method.getReturnType() == int.class ? 1 : method.getReturnType() == boolean.class ? false : null));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageSend.class)
				.putExtra("productname", "Hospital bed").putExtra("phonenumber", "5550100");
		MessageSend message = Robolectric.buildActivity(MessageSend.class, intent).setup().get();
		assertEquals("I am interested in your product Hospital bed and my email id is buyer@example.com",
				text(message.messagecontent));

		message.edittext.performClick();
		// Advances the main looper by 100 ms so that work posted by the click runs before edit is
		// read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		EditText edit = message.edit;
		assertEquals(text(message.messagecontent), text(edit));
		String longer = "Please call me about beds for the new ward: forty beds with side rails, mattresses and "
				+ "drip stands, delivered and installed before the end of next month, with the price per bed.";
		edit.setText(longer);
		message.ok.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// After ok, messagecontent holds the edited text with a single leading space.
		assertEquals(" " + longer, text(message.messagecontent));

		message.send.performClick();
		// Sending asks for confirmation first; the text goes out only when the positive button is
		// pressed.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowSmsManager.TextMultipartParams sms = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
		assertEquals("5550100", sms.getDestinationAddress());
		// The text is longer than one SMS, so it goes as two parts that join back to exactly the
		// edited text, leading space included.
		assertEquals(2, sms.getParts().size());
		assertEquals(" " + longer, String.join("", sms.getParts()));
		assertEquals("SMS sent Successfully.", ShadowToast.getTextOfLatestToast());
	}
}
