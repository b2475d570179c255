-- Three drivers: an active one with a 1x1 PNG photo, one who left, one with no status (counts as active).
INSERT INTO Drivers(DriverName, FName, Address, ContactNo, dob, JoinDate, DL, DLExpiry, DStatus, Photo) VALUES
  ('Ravi Kumar', 'Ramesh', 'Tirupati', '9100000001', '1985-04-12', '2026-01-10', 'DL-1', '2030-01-01', 'ACTIVE',
   X'89504E470D0A1A0A0000000D4948445200000001000000010802000000907753DE0000000C49444154789C63F8CFC0000003010100C9FE92EF0000000049454E44AE426082'),
  ('Suresh Babu', 'Subba', 'Chittoor', '9100000002', '1980-07-01', '2025-06-01', 'DL-2', '2027-01-01', 'LEFT OUT', NULL),
  ('Mohan Das', 'Madhav', 'Nellore', '9100000003', '1990-02-02', '2026-02-20', 'DL-3', '2031-01-01', NULL, NULL);
