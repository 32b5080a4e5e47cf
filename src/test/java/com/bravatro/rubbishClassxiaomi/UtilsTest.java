package com.bravatro.rubbishClassxiaomi;

import static com.bravatro.rubbishClassxiaomi.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.util.Base64;

import com.bravatro.rubbishClassxiaomi.utils.AESUtil;
import com.bravatro.rubbishClassxiaomi.utils.InsecureSHA1PRNGKeyDerivator;
import com.bravatro.rubbishClassxiaomi.utils.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The event bus and the AES helper. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void unsubscribingOneScreenKeepsAnotherOfTheSameClass() {
        RxBus bus = RxBus.getInstance();
        List<String> got = new CopyOnWriteArrayList<>();
        Object first = new Object();
        Object second = new Object();
        bus.addSubscription(first, String.class, s -> got.add("first"), Throwable::printStackTrace);
        bus.addSubscription(second, String.class, s -> got.add("second"), Throwable::printStackTrace);
        bus.unSubscribe(first);
        // The bus subscribes on a background thread, so post until the event arrives.
        waitFor(() -> {
            bus.post("event");
            return !got.isEmpty();
        });
        bus.unSubscribe(second);
        assertFalse(got.contains("first"));
    }

    @Test
    public void decryptUsesTheKeyOfEachCall() throws Exception {
        assertEquals("0123456789abcdef", AESUtil.decrypt(encrypt("first key", "0123456789abcdef"), "first key"));
        assertEquals("fedcba9876543210", AESUtil.decrypt(encrypt("second key", "fedcba9876543210"), "second key"));
    }

    @Test
    public void encryptGivesTheContentUnderTheKey() throws Exception {
        String once = AESUtil.encrypt("废电池", "key");
        assertFalse(once.isEmpty());
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(derive("key", 16), "AES"));
        assertEquals("废电池", new String(cipher.doFinal(Base64.decode(once, 0)), StandardCharsets.UTF_8));
    }

    /** What decrypt reads: AES/CBC without padding under the fixed IV, Base64. */
    private static String encrypt(String key, String blockText) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(derive(key, 32), "AES"),
                new IvParameterSpec("1234567890123456".getBytes(StandardCharsets.US_ASCII)));
        return Base64.encodeToString(cipher.doFinal(blockText.getBytes(StandardCharsets.US_ASCII)), 0);
    }

    private static byte[] derive(String key, int size) {
        return InsecureSHA1PRNGKeyDerivator.deriveInsecureKey(key.getBytes(StandardCharsets.US_ASCII), size);
    }
}
