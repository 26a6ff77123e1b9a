<html><body>${msg}</body></html>
