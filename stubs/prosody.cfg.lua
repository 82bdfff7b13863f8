-- Stand-in setting: the chat server's configuration for Debian's prosody 0.12 (the real
-- XMPP server stands in for FunCar's chat server). Domain "ubuntu" on 127.0.0.1:8886, MUC
-- rooms on "conference.ubuntu", no TLS, SASL PLAIN allowed over the plain socket (Smack 3.2.1
-- logs in with PLAIN). Accounts are the backend's users: userId, MD5 password.
--   start:    bash stubs/prosody-start.sh
--   register: prosodyctl --config stubs/prosody.cfg.lua register <userId> ubuntu <md5password>
-- Data, pid and log live in /tmp/funcar-prosody.

run_as_root = true -- CI runs as root; prosody refuses root without this
data_path = "/tmp/funcar-prosody"
pidfile = "/tmp/funcar-prosody/prosody.pid"
log = { info = "/tmp/funcar-prosody/prosody.log" }
plugin_paths = { prosody.paths.config .. "/prosody-modules" } -- beside this file
certificates = "/tmp/funcar-prosody"

interfaces = { "127.0.0.1" }
c2s_ports = { 8886 }
c2s_interfaces = { "127.0.0.1" }
s2s_ports = { }
component_ports = { }
http_ports = { }
https_ports = { }

modules_enabled = {
	"disco"; "roster"; "saslauth"; "carbons"; "ping"; "version"; "posix"; "offline";
	"funcar_conflict"; -- prosody-modules/: a replaced session ends with <conflict/> alone (Smack 3.2.1)
	"admin_shell"; -- the backend stand-in joins rooms and sends notices through prosodyctl shell
}
modules_disabled = { "tls"; "s2s"; "http"; }

authentication = "internal_plain"
storage = "internal"
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
allow_registration = false

VirtualHost "ubuntu"

Component "conference.ubuntu" "muc"
	restrict_room_creation = false
	muc_room_locking = false -- a room is open as soon as its first member (the circle creator) joins
	muc_room_default_public = true
	muc_room_default_persistent = true
