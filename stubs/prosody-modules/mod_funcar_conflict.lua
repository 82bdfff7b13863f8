-- Stand-in setting: a prosody module of the chat server's stand-in (stubs/prosody.cfg.lua loads it).
-- A session replaced by a new login with the same resource (sessionmanager's kick_old) is ended
-- with <conflict/> alone: prosody adds <text>Replaced by new connection</text> after it, and
-- Smack 3.2.1 takes the last element of a stream error as its condition ("text", not "conflict").
module:hook("pre-session-close", function (event)
	local reason = event.reason;
	if type(reason) == "table" and reason.condition == "conflict" then
		event.reason = "conflict";
	end
end);
