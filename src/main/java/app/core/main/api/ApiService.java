package app.core.main.api;

/**
 * The sign-up screen's Retrofit service for https://api.example/ (no calls declared yet).
 */
public interface ApiService {
}
