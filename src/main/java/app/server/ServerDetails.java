package app.server;

/**
 * The details a ServerEntry holds; nothing reads them yet.
 */
public class ServerDetails {
}
