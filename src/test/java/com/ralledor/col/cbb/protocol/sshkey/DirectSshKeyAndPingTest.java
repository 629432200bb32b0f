/*
 * Runs against a live SSH server and the local network. The first test gathers the SHA-256 form of
 * every public host key under /etc/ssh and expects SSHKey's fingerprint for a login as "nobody" to
 * be one of them, with an empty string for port 1. The second expects PingUtil to reach loopback
 * and to fail for a name under .invalid, which DNS never resolves.
 */
package com.ralledor.col.cbb.protocol.sshkey;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralledor.col.cbb.protocol.TestSupport;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.platform.sqm.util.ping.PingUtil;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.platform.sqm.util.ping.model.PingReq;
import com.ralledor.col.cbb.protocol.util.EncryptUtil;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

class DirectSshKeyAndPingTest {
    @Test
    void fingerPrintIsTheServersHostKeyAlthoughLoginIsRefused() throws IOException {
        Set<String> hostKeys;
        try (Stream<Path> files = Files.list(Paths.get("/etc/ssh"))) {
            // An OpenSSH .pub line is "type key comment", so the second space-separated field is
            // the base64 key that goes through EncryptUtil.toSHA256.
            hostKeys = files.filter(f -> f.getFileName().toString().matches("ssh_host_.*_key\\.pub"))
                .map(f -> EncryptUtil.toSHA256(read(f).split(" ")[1])).collect(Collectors.toSet());
        }
        // The user "nobody" is expected to be refused, so the fingerprint must come from the key
        // exchange alone.
        String fingerPrint = SSHKey.getSSHkeyFingerPrint("nobody", TestSupport.SSH_HOST, TestSupport.SSH_PORT);
        assertTrue(hostKeys.contains(fingerPrint), fingerPrint);

        assertEquals("", SSHKey.getSSHkeyFingerPrint("nobody", TestSupport.SSH_HOST, 1));
    }

    @Test
    void ping() {
        PingReq req = new PingReq();
        req.setIp("127.0.0.1");
        req.setTimeOut(1000);
        assertTrue(PingUtil.doPing(req));
        req.setIp("no-such-host.invalid");
        assertFalse(PingUtil.doPing(req));
    }

    /**
     * Wraps the checked IOException because it is called inside a stream lambda, which cannot
     * throw one.
     */
    private static String read(Path file) {
        try {
            return Files.readString(file);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
